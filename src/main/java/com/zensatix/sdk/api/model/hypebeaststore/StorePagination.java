/*
 * Gson-mapped pagination block holding an untyped sorting list and the self, first and last Link
 * objects; each field stays null when its key is absent.
 */
package com.zensatix.sdk.api.model.hypebeaststore;

import com.google.gson.annotations.SerializedName;

import com.zensatix.sdk.api.model.symfony.Link;

import java.io.Serializable;
import java.util.ArrayList;

public class StorePagination implements Serializable {

    @SerializedName("sorting")
    protected ArrayList<Object> sorting;

    @SerializedName("self")
    protected Link self;

    @SerializedName("first")
    protected Link first;

    @SerializedName("last")
    protected Link last;
}
