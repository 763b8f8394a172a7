package com.welredor.android.state;

import com.welredor.android.engine.model.QueryState;
import java.util.Map;

/**
 * The query state last sent to the state API for a user, with the server's timestamp of that sync.
 */
public final class PersistedState {
    private final String userId;
    private final long timestamp;
    private final Map<String, QueryState.StateSyncQueryState> queryState;

    public PersistedState(String userId, long timestamp, Map<String, QueryState.StateSyncQueryState> queryState) {
        this.userId = userId;
        this.timestamp = timestamp;
        this.queryState = queryState;
    }

    public String getUserId() {
        return userId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public Map<String, QueryState.StateSyncQueryState> getQueryState() {
        return queryState;
    }
}
