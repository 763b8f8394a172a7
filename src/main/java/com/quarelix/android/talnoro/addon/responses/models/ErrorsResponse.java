/*
 * Holds AuthResponse's _embedded errors as plain strings; getErrors returns null when the key was
 * absent.
 */
package com.quarelix.android.talnoro.addon.responses.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ErrorsResponse implements Serializable {
    @SerializedName("errors") List<String> errors;

    public List<String> getErrors() {
        return errors;
    }
}
