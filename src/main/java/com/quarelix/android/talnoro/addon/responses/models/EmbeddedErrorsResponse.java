/*
 * Holds LoginResponse's _embedded errors as SDK ApiError entries. The list stays null when the
 * reply has no errors key.
 */
package com.quarelix.android.talnoro.addon.responses.models;

import com.google.gson.annotations.SerializedName;

import com.zensatix.sdk.api.model.common.ApiError;

import java.io.Serializable;
import java.util.List;

public class EmbeddedErrorsResponse implements Serializable {
    @SerializedName("errors") List<ApiError> errors;

    public List<ApiError> getErrors() {
        return errors;
    }
}
