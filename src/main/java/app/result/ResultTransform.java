/*
 * Maps a result R to a pending S. By default onFailedStatus returns the failure Status unchanged.
 */
package app.result;

import com.google.android.gms.common.api.Status;

public abstract class ResultTransform<R extends Result, S extends Result> {

    public abstract PendingResult<S> transform(R r);

    public Status onFailedStatus(Status status) {
        return status;
    }
}
