package com.welredor.android.state.api.model;

/**
 * The state API's answer: the user's external state (JSON) and the server's timestamp of this sync.
 */
public final class StateResponse {
    private final String userId;
    private final String state;
    private final long timestamp;

    public StateResponse(String userId, String state, long timestamp) {
        this.userId = userId;
        this.state = state;
        this.timestamp = timestamp;
    }

    public String getState() {
        return state;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
