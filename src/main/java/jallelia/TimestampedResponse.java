/*
 * Pairs a fetch result with the sync time chosen by DeltaStateMapper; EventsHandler later unpacks
 * the pair and stores that time as lastSyncTime.
 */
package jallelia;

import com.welredor.android.state.api.model.StateResponse;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import tuple.Identity;

final class TimestampedResponse extends Lambda implements Function1 {
    /**
     * Captured when the fetch is set up, so it does not reflect when the response arrived.
     */
    final long lastSyncTime;

    TimestampedResponse(long lastSyncTime) {
        super(1);
        this.lastSyncTime = lastSyncTime;
    }

    public final Pair<Identity<StateResponse>, Long> invoke(Identity<StateResponse> it) {
        return new Pair<>(it, lastSyncTime);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Identity) o);
    }
}
