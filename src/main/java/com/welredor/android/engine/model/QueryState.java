package com.welredor.android.engine.model;

import java.util.Map;
import java.util.Objects;

/**
 * The state of one query for a user. Event-sync states come from the older engine, state-sync states
 * are the ones kept in step with the server.
 */
public abstract class QueryState {
    private final String checksum;
    private final Map<String, Object> state;
    private final boolean active;
    private final boolean synced;

    QueryState(String checksum, Map<String, ?> state, boolean active, boolean synced) {
        this.checksum = checksum;
        this.state = (Map<String, Object>) state;
        this.active = active;
        this.synced = synced;
    }

    /** Whether the query is active. */
    public boolean a() {
        return active;
    }

    /** Whether the query's state is synchronised with the server. */
    public boolean c() {
        return synced;
    }

    /** The checksum of the query the state belongs to. */
    public String f() {
        return checksum;
    }

    /** The state values. */
    public Map<String, Object> i() {
        return state;
    }

    public boolean h() {
        return active;
    }

    public boolean e() {
        return synced;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        QueryState that = (QueryState) other;
        return active == that.active && synced == that.synced && Objects.equals(checksum, that.checksum)
                && Objects.equals(state, that.state);
    }

    @Override
    public int hashCode() {
        return Objects.hash(checksum, state, active, synced);
    }

    public static final class EventSyncQueryState extends QueryState {
        public EventSyncQueryState(String checksum, Map<String, ?> state, boolean active, boolean synced) {
            super(checksum, state, active, synced);
        }
    }

    public static final class StateSyncQueryState extends QueryState {
        public StateSyncQueryState(String checksum, Map<String, ?> state, boolean active, boolean synced) {
            super(checksum, state, active, synced);
        }
    }
}
