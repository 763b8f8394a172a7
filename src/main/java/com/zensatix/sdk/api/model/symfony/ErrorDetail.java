/*
 * Gson-mapped error body pairing an integer code with a message deserialized into an ErrorMessage
 * object rather than a plain string.
 */
package com.zensatix.sdk.api.model.symfony;

import com.google.gson.annotations.SerializedName;

import e0.ErrorMessage;

import java.io.Serializable;

/**
 * Basic error response details
 */
public class ErrorDetail implements Serializable {

    @SerializedName("code")
    protected int code;

    @SerializedName("message")
    protected ErrorMessage message;

}
