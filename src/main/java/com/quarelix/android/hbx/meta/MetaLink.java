/*
 * Gson model that holds a single link target read from the JSON "href" key.
 */
package com.quarelix.android.hbx.meta;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MetaLink implements Serializable {
    @SerializedName("href")
    protected String href;
}
