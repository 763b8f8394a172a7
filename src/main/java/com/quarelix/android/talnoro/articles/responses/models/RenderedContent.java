/*
 * Gson-mapped wrapper holding the rendered string of a JSON field, which is null when the key is
 * missing.
 */
package com.quarelix.android.talnoro.articles.responses.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RenderedContent implements Serializable {

    @SerializedName("rendered")
    protected String rendered;

    public String getRendered() {
        return rendered;
    }
}
