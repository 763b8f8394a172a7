package com.quarelix.android.talnoro.addon.responses.models;

import com.quarelix.android.common.authentication.User;

import java.io.Serializable;

/**
 * Unlike LoginResponse, _embedded holds plain string errors. sessionId and code have no getters.
 */
public class AuthResponse implements Serializable {
    @ag.b_2("message") protected String message = null;
    @ag.b_2("user") protected User user;
    @ag.b_2("session_id") protected String sessionId = null;

    @ag.b_2("jwt_token") protected String jwtToken;

    /**
     * Kept only for the deprecated getError; getEmbedded exposes the _embedded errors.
     */
    @ag.b_2("error") @Deprecated protected ErrorResponse error = null;
    @ag.b_2("_embedded") protected ErrorsResponse embedded;
    @ag.b_2("code") protected int code;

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
