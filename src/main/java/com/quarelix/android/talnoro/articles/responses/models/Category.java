package com.quarelix.android.talnoro.articles.responses.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Categories nest, since items holds children of the same type.
 */
public final class Category extends ArticleTag {

    /**
     * Starts as an empty list, not null.
     */
    @ag.b_2("items")
    private List<Category> items = new ArrayList<>();

    @ag.b_2("icon")
    private String icon;

    @ag.b_2("color")
    private String color;

    @ag.b_2("has_parent")
    private boolean hasParent;

    public final String getColor() {
        return color;
    }

    public final List<Category> getItems() {
        return items;
    }
}
