package com.quarelix.android.talnoro.articles.responses.models;

import java.io.Serializable;
import java.util.Date;

/**
 * Every String except url defaults to "", openInApp to true and postId to 0. url, category and
 * date start null.
 */
public final class Post implements Serializable {

    @ag.b_2("url")
    private String url;

    @ag.b_2("href")
    private String href = "";

    @ag.b_2("title")
    private String title = "";

    @ag.b_2("image")
    private String image = "";

    @ag.b_2("portrait_image")
    private String portraitImage = "";

    /**
     * Starts true, so a post reads as open-in-app unless set false.
     */
    @ag.b_2("open_in_app")
    private boolean openInApp = true;

    @ag.b_2("post_id")
    private long postId = 0L;

    @ag.b_2("category")
    private Category category;

    @ag.b_2("date")
    private Date date;

    @ag.b_2("author")
    private String author = "";

    @ag.b_2("avatar")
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
