/*
 * An abstract handle to a result of type R that can be awaited with a timeout or observed through
 * Status listeners.
 */
package app.result;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;

public abstract class PendingResult<R extends Result> {

    public interface StatusListener {
        void onStatus(Status status);
    }

    public abstract R await(long time, TimeUnit unit);

    public abstract void addStatusListener(StatusListener statusListener);
}
