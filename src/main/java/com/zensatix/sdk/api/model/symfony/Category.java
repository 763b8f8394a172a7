/*
 * Gson-mapped category record with an id, name, slug, description, integer level and a
 * LinkContainer read from "_links".
 */
package com.zensatix.sdk.api.model.symfony;

import com.google.gson.annotations.SerializedName;

import com.zensatix.sdk.api.model.ApiModel;

import java.io.Serializable;

public class Category extends ApiModel implements Serializable {

    @SerializedName("_links")
    protected LinkContainer links;

    @SerializedName("id")
    protected long id;

    @SerializedName("name")
    protected String name;

    @SerializedName("slug")
    protected String slug;

    @SerializedName("description")
    protected String description;

    @SerializedName("level")
    protected int level;

    @Override
    public String toString() {
        // Returns the bare name, so a category shown as text displays only its name, or "null" in
        // string concatenation when no name is set.
        return name;
    }
}
