/*
 * Body for addBookmark holding a single pageId field; setPageId returns this so the request can be
 * built in one expression.
 */
package com.quarelix.android.talnoro.addon.requests.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PageIdRequest implements Serializable {
    @SerializedName("pageId") String pageId;

    public String getPageId() {
        return pageId;
    }

    public PageIdRequest setPageId(String pageId) {
        this.pageId = pageId;
        return this;
    }
}
