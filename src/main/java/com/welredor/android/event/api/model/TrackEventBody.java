/*
 * Holds the fields of one event for a batch request: user, name, time, session, visit, segment
 * ids, segment names and properties. The class has no getters, and every field is final and set
 * once in the constructor.
 */
package com.welredor.android.event.api.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * One event in a batch sent to the event API.
 */
public final class TrackEventBody {
    private final String userId;
    private final String name;
    private final Date time;
    private final String sessionId;
    private final String visitId;
    private final List<Integer> segmentIds;
    private final List<String> segments;
    private final Map<String, Object> properties;

    public TrackEventBody(String userId, String name, Date time, String sessionId, String visitId,
            List<Integer> segmentIds, List<String> segments, Map<String, ?> properties) {
        this.userId = userId;
        this.name = name;
        this.time = time;
        this.sessionId = sessionId;
        this.visitId = visitId;
        this.segmentIds = segmentIds;
        this.segments = segments;
        // Unchecked cast of the caller's own map, not a copy, so later changes by the caller show
        // up in the body.
        this.properties = (Map<String, Object>) properties;
    }
}
