/*
 * Holds the Gson-mapped list fields of a post, namely categories, thumbnail URL, author, avatar
 * and date, on top of the fields inherited from PostBase.
 */
package com.quarelix.android.talnoro.articles.responses.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Date;

public class ArticleSummary extends PostBase {

    @SerializedName("categories")
    protected ArrayList<Category> categories;

    @SerializedName("thumbnail")
    protected String thumbnail;

    @SerializedName("author")
    protected String author;

    @SerializedName("avatar")
    protected String avatar;

    /**
     * Gson parses this date with its configured date format, and a missing key leaves it null.
     */
    @SerializedName("date")
    protected Date date;

    public ArrayList<Category> getCategories() {
        return categories;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
