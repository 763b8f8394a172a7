package com.zensatix.sdk.api.model.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Representation of a link which expires at a certain point
 */
public class ExpiringLink implements Serializable {

    /**
     * Serialized under "href".
     */
    @SerializedName("href")
    private String url;

    /**
     * Kept as the raw string; it is never parsed, so nothing here checks whether the link has
     * expired.
     */
    @SerializedName("expires")
    private String expires;

    /**
     * Gets the URL.
     *
     * @return the URL
     */
    public final String getUrl() {
        return url;
    }

    /**
     * Uses the runtime class name, so a subclass prints as, for example, "EditorialLink(url=...,
     * expires=...)" without its own fields.
     */
    @Override
    public String toString() {
        return this.getClass().getSimpleName() + "(url=" + this.url + ", expires=" + this.expires + ")";
    }

}
