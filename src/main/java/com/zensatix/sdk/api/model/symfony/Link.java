/*
 * Gson-mapped link with a name, a title and an href address, each left null when its key is
 * absent.
 */
package com.zensatix.sdk.api.model.symfony;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Representation of a basic link
 */
public class Link implements Serializable {

    @SerializedName("name")
    protected String name;

    @SerializedName("title")
    protected String title;

    @SerializedName("href")
    protected String href;

}
