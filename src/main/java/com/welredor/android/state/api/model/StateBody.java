package com.welredor.android.state.api.model;

/**
 * A state sync request: the user and device, the state (a delta as JSON) and the timestamp of the
 * last sync.
 */
public final class StateBody {
    private final String userId;
    private final String deviceId;
    private final String state;
    private final long timestamp;

    public StateBody(String userId, String deviceId, String state, long timestamp) {
        this.userId = userId;
        this.deviceId = deviceId;
        this.state = state;
        this.timestamp = timestamp;
    }
}
