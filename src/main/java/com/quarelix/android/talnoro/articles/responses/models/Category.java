/*
 * Gson-mapped category that adds nested child categories, an icon, a color and a parent flag to
 * the fields inherited from ArticleTag.
 */
package com.quarelix.android.talnoro.articles.responses.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class Category extends ArticleTag {

    /**
     * Starts as an empty list, so JSON with no items key leaves an empty list instead of null.
     */
    @SerializedName("items")
    private List<Category> items = new ArrayList<>();

    @SerializedName("icon")
    private String icon;

    @SerializedName("color")
    private String color;

    @SerializedName("has_parent")
    private boolean hasParent;

    public final String getColor() {
        return color;
    }

    public final List<Category> getItems() {
        return items;
    }
}
