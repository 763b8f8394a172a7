/*
 * Base Gson model for WordPress-style post JSON, extending FeedType. It maps ids, GMT dates, slug,
 * status, type, link, the rendered title, content and excerpt, and the _links map, and
 * ArticleSummary adds the list fields. Only some fields have getters, and id is the only field
 * with a setter.
 */
package com.quarelix.android.talnoro.articles.responses.models;

import com.google.gson.annotations.SerializedName;

import com.zensatix.sdk.api.model.common.ExpiringLink;

import feed.FeedType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class PostBase extends FeedType {

    /**
     * Reads the id from either the "id" key or the "ID" key.
     */
    @SerializedName(value = "id", alternate = "ID")
    protected long id;

    @SerializedName("date_gmt")
    protected Date dateGmt;

    /**
     * guid, title, content and excerpt arrive as objects whose rendered string is held by
     * RenderedContent.
     */
    @SerializedName("guid")
    protected RenderedContent guid;

    @SerializedName("modified_gmt")
    protected Date modifiedGmt;

    @SerializedName("slug")
    protected String slug;

    @SerializedName("status")
    protected String status;

    @SerializedName("type")
    protected String type;

    @SerializedName("link")
    protected String link;

    @SerializedName("title")
    protected RenderedContent title;

    @SerializedName("content")
    protected RenderedContent content;

    @SerializedName("excerpt")
    protected RenderedContent excerpt;

    @SerializedName("comment_status")
    protected String commentStatus;

    @SerializedName("ping_status")
    protected String pingStatus;

    @SerializedName("template")
    protected String template;

    @SerializedName("format")
    protected String format;

    /**
     * Starts as an empty map. getLinks returns this same map, so changes made through it change
     * this post.
     */
    @SerializedName("_links")
    protected HashMap<String, ArrayList<ExpiringLink>> links = new HashMap<>();

    public String getCommentStatus() {
        return commentStatus;
    }

    public RenderedContent getContent() {
        return content;
    }

    public Date getDateGmt() {
        return dateGmt;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public RenderedContent getExcerpt() {
        return excerpt;
    }

    public String getLink() {
        return link;
    }

    public RenderedContent getTitle() {
        return title;
    }

    public HashMap<String, ArrayList<ExpiringLink>> getLinks() {
        return links;
    }
}
