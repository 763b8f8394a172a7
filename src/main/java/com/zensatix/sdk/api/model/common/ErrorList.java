package com.zensatix.sdk.api.model.common;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Represents a list of api errors
 */
public class ErrorList implements Serializable {

    /**
     * Nested errors. An ApiError can hold an ErrorList, so errors form a tree of any depth.
     */
    @SerializedName("errors")
    List<ApiError> errors;

}
