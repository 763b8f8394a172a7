/*
 * Carries one event for the engine as final references to its name, properties, time string,
 * session id and visit id, each read back through its getter.
 */
package com.welredor.android.engine.model;

import java.util.Map;

/**
 * An event as the engine sees it: name, properties, formatted time, session and visit.
 */
public final class Event {
    private final String name;
    private final Map<String, Object> properties;
    private final String time;
    private final String sessionId;
    private final String visitId;

    public Event(String name, Map<String, ?> properties, String time, String sessionId, String visitId) {
        this.name = name;
        // The unchecked cast stores a map of any value type as Map<String, Object>; it is the
        // caller's map, not a copy, so writes through getProperties reach the caller.
        this.properties = (Map<String, Object>) properties;
        this.time = time;
        this.sessionId = sessionId;
        this.visitId = visitId;
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public String getTime() {
        return time;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getVisitId() {
        return visitId;
    }
}
