/*
 * Adds a "name" field to ExpiringLink, so Gson reads href, expires and name from one JSON object.
 */
package com.zensatix.sdk.api.model.hbeditorial;

import com.google.gson.annotations.SerializedName;

import com.zensatix.sdk.api.model.common.ExpiringLink;

public class EditorialLink extends ExpiringLink {

    @SerializedName("name")
    protected String name;

    public String getName() {
        return name;
    }

}
