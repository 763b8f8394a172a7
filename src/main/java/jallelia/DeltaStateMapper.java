/*
 * Turns a computed state delta into a state fetch from the API, and pairs its result with the time
 * to record as the last sync.
 */
package jallelia;

import com.welredor.android.config.api.model.SdkConfiguration;
import com.welredor.android.state.PersistedState;
import com.welredor.android.state.api.model.StateResponse;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import tuple.Identity;

final class DeltaStateMapper extends Lambda<SingleSource<? extends Pair<Identity<StateResponse>, Long>>>
        implements Function1<String, SingleSource<? extends Pair<Identity<StateResponse>, Long>>> {
    final StateSynchronizer synchronizer;
    /**
     * Shared with EventsHandler, which writes each response's chosen time into it, so this mapper
     * reads whatever the previous sync stored.
     */
    final Ref.LongRef lastSyncTime;
    final SdkConfiguration configuration;
    final PersistedState persistedState;
    final boolean fetchUnseenEvents;

    DeltaStateMapper(StateSynchronizer synchronizer, Ref.LongRef lastSyncTime, SdkConfiguration configuration,
            PersistedState persistedState, boolean fetchUnseenEvents) {
        super(1);
        this.synchronizer = synchronizer;
        this.lastSyncTime = lastSyncTime;
        this.configuration = configuration;
        this.persistedState = persistedState;
        this.fetchUnseenEvents = fetchUnseenEvents;
    }

    @Override
    public final SingleSource<? extends Pair<Identity<StateResponse>, Long>> invoke(String delta) {
        // With a last sync at 10,000 ms, a cache period of 60 s and a current time of 50,000,
        // 70,000 is greater than 50,000, so 10,000 is kept; at a current time of 80,000 the
        // current time is used instead.
        long currentTime = StateSynchronizer.getCurrentTimeFunction(synchronizer).invoke().longValue();
        // the previous sync time is kept while it is within the cache period
        long usedTime = lastSyncTime.element + configuration.getCacheSeconds() * 1000L > currentTime
                ? lastSyncTime.element
                : currentTime;
        // This may emit an unknown identity without any network call when the delta is "{}" and
        // unseen events are not requested.
        Single<Identity<StateResponse>> response = StateSynchronizer.callFetchStateFromApi(synchronizer, delta,
                persistedState, fetchUnseenEvents);
        TimestampedResponse timestampedResponse = new TimestampedResponse(usedTime);
        // The chosen time travels with the response so that EventsHandler can store it; the time
        // is fixed here, before the response arrives.
        return response.map(it -> timestampedResponse.invoke(it));
    }
}
