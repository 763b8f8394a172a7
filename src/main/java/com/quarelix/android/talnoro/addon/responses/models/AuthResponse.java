/*
 * Gson model for the signUpByEmail reply, holding a message, user, session id and JWT. Errors
 * arrive either in the deprecated error object or as plain strings under _embedded. code is a
 * primitive int, so it reads 0 when absent; neither code nor sessionId has a getter.
 */
package com.quarelix.android.talnoro.addon.responses.models;

import com.google.gson.annotations.SerializedName;

import com.quarelix.android.talnoro.addon.responses.models.User;

import java.io.Serializable;

public class AuthResponse implements Serializable {
    @SerializedName("message") protected String message = null;
    @SerializedName("user") protected User user;
    @SerializedName("session_id") protected String sessionId = null;

    @SerializedName("jwt_token") protected String jwtToken;

    @SerializedName("error") @Deprecated protected ErrorResponse error = null;
    /**
     * Here _embedded holds plain strings, unlike LoginResponse, where it holds SDK ApiError
     * objects.
     */
    @SerializedName("_embedded") protected ErrorsResponse embedded;
    @SerializedName("code") protected int code;

    public ErrorsResponse getEmbedded() {
        return embedded;
    }

    @Deprecated
    public ErrorResponse getError() {
        return error;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public String getMessage() {
        return message;
    }

    public User getUser() {
        return user;
    }
}
