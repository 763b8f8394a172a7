/*
 * Error object referenced by the deprecated error fields of AuthResponse and LoginResponse,
 * holding a message, a numeric code and an SDK ErrorList under _embedded. Only message has a
 * getter.
 */
package com.quarelix.android.talnoro.addon.responses.models;

import com.google.gson.annotations.SerializedName;

import com.zensatix.sdk.api.model.common.ErrorList;

import java.io.Serializable;

public class ErrorResponse implements Serializable {
    @SerializedName("message") protected String message;
    @SerializedName("code") protected int code;
    @SerializedName("_embedded") protected ErrorList embedded;

    public String getMessage() {
        return message;
    }
}
