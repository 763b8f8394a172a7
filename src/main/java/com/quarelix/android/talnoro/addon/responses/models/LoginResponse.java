/*
 * Gson model for the replies of appleSignIn, loginByAuthService and loginByEmail. It has the same
 * fields as AuthResponse except _embedded, which wraps ApiError objects in EmbeddedErrorsResponse
 * rather than strings. Callers read the JWT and user on success and the embedded errors on
 * failure.
 */
package com.quarelix.android.talnoro.addon.responses.models;

import com.google.gson.annotations.SerializedName;

import com.quarelix.android.talnoro.addon.responses.models.User;

import java.io.Serializable;

public class LoginResponse implements Serializable{
    @SerializedName("message") protected String message = null;

    @SerializedName("user") protected User user;
    @SerializedName("session_id") protected String sessionId = null;
    @SerializedName("jwt_token") protected String jwtToken;

    @SerializedName("error") @Deprecated protected ErrorResponse error = null;
    @SerializedName("_embedded") protected EmbeddedErrorsResponse embedded;
    /**
     * A primitive int reads 0 when the key is missing; it has no getter, unlike the other fields.
     */
    @SerializedName("code") protected int code;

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
