/*
 * Serializable paging and ordering settings for the bookmarked-articles listing, defaulting to
 * start position 0, limit 9, page 1 and publish-time order. Only limit and page have setters, and
 * both return this for chaining. startPos and orderBy keep their defaults unless set by
 * deserialization.
 */
package com.quarelix.android.talnoro.addon.requests.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookmarkQuery implements Serializable {
    @SerializedName("startPos") Integer startPos = 0;
    @SerializedName("limit") Integer limit = 9;
    @SerializedName("page") Integer page = 1;
    @SerializedName("orderBy") BookmarkOrder orderBy = BookmarkOrder.PublishTime;

    public Integer getLimit() {
        return limit;
    }

    public Integer getPage() {
        return page;
    }

    public BookmarkOrder getOrderBy() {
        return orderBy;
    }

    public Integer getStartPos() {
        return startPos;
    }

    public BookmarkQuery setLimit(Integer limit) {
        this.limit = limit;
        return this;
    }

    public BookmarkQuery setPage(Integer page) {
        this.page = page;
        return this;
    }

    public enum BookmarkOrder {
        BookmarkTime, // The order the user bookmark the post
        PublishTime; // The order the post published

        /**
         * The default branch means every constant other than BookmarkTime maps to "publishTime".
         */
        public String getQueryValue() {
            switch (this) {
                case BookmarkTime:
                    return "bookmarkTime";
                default:
                    return "publishTime";
            }
        }
    }
}
