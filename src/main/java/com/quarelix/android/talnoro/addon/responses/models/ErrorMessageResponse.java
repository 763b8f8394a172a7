/*
 * A body with a single error string; the field has no getter, so only subclasses or same-package
 * code can read it.
 */
package com.quarelix.android.talnoro.addon.responses.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ErrorMessageResponse implements Serializable {
    @SerializedName("error")
    protected String error;
}
