/*
 * Gson-mapped pair of a caption text and an href, each read through its own getter.
 */
package com.quarelix.android.talnoro.articles.responses.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CaptionLink implements Serializable {

    @SerializedName("caption")
    protected String caption;

    @SerializedName("href")
    protected String href;

    public String getCaption() {
        return caption;
    }

    public String getHref() {
        return href;
    }
}
