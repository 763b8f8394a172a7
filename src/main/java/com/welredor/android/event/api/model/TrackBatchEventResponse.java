package com.welredor.android.event.api.model;

import arrow.core.Either;
import com.welredor.android.common.model.RequestError;

/**
 * The answer for one event of a batch, in the batch's order: the HTTP status for that event and
 * either the accepted event or the error.
 */
public final class TrackBatchEventResponse {
    private final int status;
    private final TrackEventResponse result;
    private final RequestError error;

    public TrackBatchEventResponse(int status, TrackEventResponse result, RequestError error) {
        this.status = status;
        this.result = result;
        this.error = error;
    }

    /** The error when there is one, else the accepted event. */
    public Either<RequestError, TrackEventResponse> a() {
        return error != null ? new Either.Left<>(error) : new Either.Right<>(result);
    }

    /** The status code. */
    public int b() {
        return status;
    }
}
