package com.quarelix.android.talnoro.articles.responses.models;

import java.util.ArrayList;
import java.util.Date;

/**
 * Adds categories, thumbnail, author, avatar and date to PostBase. categories starts null.
 */
public class ArticleSummary extends PostBase {

    @ag.b_2("categories")
    protected ArrayList<Category> categories;

    @ag.b_2("thumbnail")
    protected String thumbnail;

    @ag.b_2("author")
    protected String author;

    @ag.b_2("avatar")
    protected String avatar;

    @ag.b_2("date")
    protected Date date;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
