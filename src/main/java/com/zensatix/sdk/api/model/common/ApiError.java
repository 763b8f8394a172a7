/*
 * Gson-mapped error record holding a numeric code, a message and, under the "_embedded" key, a
 * nested ErrorList of further ApiError entries.
 */
package com.zensatix.sdk.api.model.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Generic API error
 */
public class ApiError implements Serializable {

    @SerializedName("code")
    protected int code;

    @SerializedName("message")
    protected String message;

    @SerializedName("_embedded")
    protected ErrorList embedded;


    public String getMessage() {
        return message;
    }

}
