package com.welredor.android.event.api.model;

import java.util.Date;

/**
 * The server's record of one accepted event: its status and time.
 */
public final class TrackEventResponse {
    private final String status;
    private final Date time;

    public TrackEventResponse(String status, Date time) {
        this.status = status;
        this.time = time;
    }

    /** The status to store for the event. */
    public String a() {
        return status;
    }

    /** The event time. */
    public Date b() {
        return time;
    }
}
