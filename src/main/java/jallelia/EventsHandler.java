/*
 * Finishes one sync once a timestamped fetch result arrives. It first records the timestamp as the
 * last sync time. An unknown identity, meaning no new state, only persists the current query state
 * against the last sent state. A known identity stores the response and updates the external state
 * through handleResponse.
 */
package jallelia;

import app.engine.sync.EngineScheduler;
import app.engine.sync.SegmentSink;
import com.welredor.android.engine.model.QueryState;
import com.welredor.android.state.PersistedState;
import com.welredor.android.state.api.model.StateResponse;
import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import java.util.Map;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import tuple.Identity;
import tuple.KnownIdentity;
import tuple.UnknownIdentity;

final class EventsHandler extends Lambda implements Function1 {
    /**
     * The same reference that DeltaStateMapper reads, so the value written here decides the time
     * used by the next sync.
     */
    final Ref.LongRef lastSyncTime;
    final StateSynchronizer synchronizer;
    final PersistedState persistedState;
    final Map<String, QueryState.StateSyncQueryState> queryState;
    final SegmentSink stateSyncEngine;
    final EngineScheduler engineScheduler;

    EventsHandler(Ref.LongRef lastSyncTime, StateSynchronizer synchronizer, PersistedState persistedState,
            Map<String, QueryState.StateSyncQueryState> queryState, SegmentSink stateSyncEngine,
            EngineScheduler engineScheduler) {
        super(1);
        this.lastSyncTime = lastSyncTime;
        this.synchronizer = synchronizer;
        this.persistedState = persistedState;
        this.queryState = queryState;
        this.stateSyncEngine = stateSyncEngine;
        this.engineScheduler = engineScheduler;
    }

    public final CompletableSource invoke(Pair<? extends Identity<StateResponse>, Long> timedResponse) {
        Identity<StateResponse> stateResponse = timedResponse.component1();
        long timestamp = timedResponse.component2().longValue();
        // This is set when the result is mapped, before the returned Completable runs, so the time
        // is recorded even if persisting or handling later fails.
        lastSyncTime.element = timestamp;
        Completable completable;
        if (stateResponse instanceof UnknownIdentity) {
            // no new state: only the current query state is persisted
            completable = StateSynchronizer.callPersistLastSentState(synchronizer, persistedState, queryState);
        } else {
            // Any Identity subtype other than known or unknown throws here, which fails this sync
            // and reaches the error handling in synchronise.
            if (!(stateResponse instanceof KnownIdentity)) {
                throw new NoWhenBranchMatchedException();
            }
            // a new state response: store it and update the external state
            StateResponse response = (StateResponse) ((KnownIdentity) stateResponse).getValue();
            // The user id comes from the last sent state, which queryStateWithConfig either
            // matched to the current user or created for that user.
            completable = StateSynchronizer.callHandleResponse(synchronizer, stateSyncEngine, engineScheduler,
                    persistedState.getUserId(), queryState, response);
        }
        return completable;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Pair) o);
    }
}
