package com.quarelix.android.talnoro.addon.responses.models;

import com.quarelix.android.common.authentication.User;

import java.io.Serializable;

/**
 * _embedded here holds structured ApiError entries. sessionId and code are read into fields but
 * have no getters.
 */
public class LoginResponse implements Serializable{
    @ag.b_2("message") protected String message = null;

    @ag.b_2("user") protected User user;
    @ag.b_2("session_id") protected String sessionId = null;
    @ag.b_2("jwt_token") protected String jwtToken;

    /**
     * Deprecated. Errors also arrive under _embedded, which getEmbedded returns.
     */
    @ag.b_2("error") @Deprecated protected ErrorResponse error = null;
    @ag.b_2("_embedded") protected EmbeddedErrorsResponse embedded;
    @ag.b_2("code") protected int code;

    public EmbeddedErrorsResponse getEmbedded() {
        return embedded;
    }

    @Deprecated
    public ErrorResponse getError() {
        return error;
    }

    public String getJwtToken() {
        return jwtToken;
    }

    public String getMessage(){
        return message;
    }

    public User getUser() {
        return user;
    }
}
