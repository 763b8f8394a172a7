/*
 * Holds the "self" Link of a link block, such as Category's "_links".
 */
package com.zensatix.sdk.api.model.symfony;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LinkContainer implements Serializable {

    @SerializedName("self")
    protected Link self;

}
