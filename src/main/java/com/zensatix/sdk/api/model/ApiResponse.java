package com.zensatix.sdk.api.model;

import com.google.gson.annotations.SerializedName;

import app.metadata.ResponseMetadata;

import com.zensatix.sdk.api.model.symfony.ErrorDetail;

import java.io.Serializable;

/**
 * Generic Api response.
 */
public class ApiResponse implements Serializable {

    /**
     * Response Metadata
     */
    @SerializedName("meta")
    protected ResponseMetadata meta;

    /**
     * In case of error
     */
    @SerializedName("error")
    protected ErrorDetail error;

}
