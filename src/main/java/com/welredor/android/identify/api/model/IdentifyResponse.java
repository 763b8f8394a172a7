package com.welredor.android.identify.api.model;

/**
 * The user id that the server linked the aliases to.
 */
public final class IdentifyResponse {
    private final String userId;

    public IdentifyResponse(String userId) {
        this.userId = userId;
    }

    /** userId */
    public String a() {
        return userId;
    }
}
