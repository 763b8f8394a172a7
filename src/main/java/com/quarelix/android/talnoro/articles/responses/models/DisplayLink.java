/*
 * Gson-mapped pair of display text and an href, each read through its own getter.
 */
package com.quarelix.android.talnoro.articles.responses.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DisplayLink implements Serializable {

    @SerializedName("display")
    protected String display;

    @SerializedName("href")
    protected String href;

    public String getDisplay() {
        return display;
    }

    public String getHref() {
        return href;
    }
}
