/*
 * Gson-mapped post card holding a link, a title, landscape and portrait images, an open-in-app
 * flag, a post id, a category, a date and author details. Most string fields default to an empty
 * string, so a key missing from the JSON reads as "" rather than null.
 */
package com.quarelix.android.talnoro.articles.responses.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

public final class Post implements Serializable {

    /**
     * Unlike the other string fields, url has no default and stays null when the key is missing.
     */
    @SerializedName("url")
    private String url;

    @SerializedName("href")
    private String href = "";

    @SerializedName("title")
    private String title = "";

    @SerializedName("image")
    private String image = "";

    @SerializedName("portrait_image")
    private String portraitImage = "";

    /**
     * Defaults to true, so a post without this key counts as one to open in the app.
     */
    @SerializedName("open_in_app")
    private boolean openInApp = true;

    /**
     * 0 is the value left when the JSON carries no post_id.
     */
    @SerializedName("post_id")
    private long postId = 0L;

    @SerializedName("category")
    private Category category;

    @SerializedName("date")
    private Date date;

    @SerializedName("author")
    private String author = "";

    @SerializedName("avatar")
    private String avatar = "";

    public final String getUrl() {
        return url;
    }

    public final String getHref() {
        return href;
    }

    public final String getTitle() {
        return title;
    }

    public final String getImage() {
        return image;
    }

    public final String getPortraitImage(){
        return portraitImage;
    }

    public final long getPostId() {
        return postId;
    }

    public final Category getCategory() {
        return category;
    }

    public final String getAuthor() {
        return author;
    }
}
