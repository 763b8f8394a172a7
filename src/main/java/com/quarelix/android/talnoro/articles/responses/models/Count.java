/*
 * Gson-mapped wrapper around a single count value, which is 0 when the key is missing.
 */
package com.quarelix.android.talnoro.articles.responses.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class Count implements Serializable {

    @SerializedName("count")
    private long count;

    public final long getCount() {
        return count;
    }
}
