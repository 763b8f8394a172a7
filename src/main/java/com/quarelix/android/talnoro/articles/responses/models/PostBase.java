package com.quarelix.android.talnoro.articles.responses.models;

import com.zensatix.sdk.api.model.common.ExpiringLink;

import feed.FeedType;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * id is the only field with a setter. The other fields have getters only, or none at all.
 */
public class PostBase extends FeedType {

    /**
     * Lists both id and ID as names for this one field.
     */
    @ag.b_2(value = "id", alternate = "ID")
    protected long id;

    @ag.b_2("date_gmt")
    protected Date dateGmt;

    @ag.b_2("guid")
    protected RenderedContent guid;

    @ag.b_2("modified_gmt")
    protected Date modifiedGmt;

    @ag.b_2("slug")
    protected String slug;

    @ag.b_2("status")
    protected String status;

    @ag.b_2("type")
    protected String type;

    @ag.b_2("link")
    protected String link;

    /**
     * title, content, excerpt and guid each wrap their text in RenderedContent and are read
     * through getRendered.
     */
    @ag.b_2("title")
    protected RenderedContent title;

    @ag.b_2("content")
    protected RenderedContent content;

    @ag.b_2("excerpt")
    protected RenderedContent excerpt;

    @ag.b_2("comment_status")
    protected String commentStatus;

    @ag.b_2("ping_status")
    protected String pingStatus;

    @ag.b_2("template")
    protected String template;

    @ag.b_2("format")
    protected String format;

    /**
     * Starts as an empty map. getLinks returns this same map, so a caller's edits change this
     * object.
     */
    @ag.b_2("_links")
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
