package com.welredor.android.common.model;

/**
 * The error body the SDK's API answers with: a code and a message.
 */
public final class RequestError {
    private final String code;
    private final String message;

    public RequestError(String code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    /** The message. */
    public String c() {
        return message;
    }
}
