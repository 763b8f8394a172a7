/*
 * Runs one synchronisation for a tuple from queryStateWithConfig. StateFetchTask computes the
 * delta between the current query state and the last sent query state, under a tracked
 * calculateDelta metric. DeltaStateMapper then fetches state for that delta, and EventsHandler
 * persists the result. The steps run strictly in sequence. DeltaStateMapper reads lastSyncTime and
 * EventsHandler writes it.
 */
package jallelia;

import app.engine.sync.EngineScheduler;
import app.engine.sync.SegmentSink;
import app.metrics.Metric;
import com.welredor.android.config.api.model.SdkConfiguration;
import com.welredor.android.engine.model.QueryState;
import com.welredor.android.state.PersistedState;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import java.util.Map;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;
import tuple.EngineTuple;

final class FetchStateWithMetrics extends Lambda implements Function1 {
    final EngineScheduler engineScheduler;
    final StateSynchronizer synchronizer;
    final SegmentSink stateSyncEngine;
    /**
     * A single reference is created in synchronise and lives for the whole stream, so it carries
     * the last sync time from one tuple to the next.
     */
    final Ref.LongRef lastSyncTime;

    FetchStateWithMetrics(EngineScheduler engineScheduler, StateSynchronizer synchronizer, SegmentSink stateSyncEngine,
            Ref.LongRef lastSyncTime) {
        super(1);
        this.engineScheduler = engineScheduler;
        this.synchronizer = synchronizer;
        this.stateSyncEngine = stateSyncEngine;
        this.lastSyncTime = lastSyncTime;
    }

    public final CompletableSource invoke(
            EngineTuple<? extends Map<String, QueryState.StateSyncQueryState>, PersistedState, SdkConfiguration, Boolean> tuple) {
        // Tuple order is query state map, last sent state, configuration, then the unseen-events
        // flag.
        Map<String, QueryState.StateSyncQueryState> queryState = tuple.component1();
        PersistedState lastSentState = tuple.component2();
        SdkConfiguration configuration = tuple.component3();
        boolean fetchUnseenEvents = tuple.component4().booleanValue();
        // the delta is calculated on the engine's scheduler
        Single<String> delta = Single.fromCallable(() -> StateSynchronizer.getMetricTracker(synchronizer)
                .executeTracked(new StateFetchTask(stateSyncEngine, queryState, lastSentState),
                        new CalculateDeltaMetric(Metric.factory)))
                .subscribeOn(engineScheduler.single());
        // Both helpers capture the same last sent state, so a persist without new data keeps its
        // user id and timestamp.
        DeltaStateMapper deltaStateMapper = new DeltaStateMapper(synchronizer, lastSyncTime, configuration,
                lastSentState, fetchUnseenEvents);
        EventsHandler eventsHandler = new EventsHandler(lastSyncTime, synchronizer, lastSentState, queryState,
                stateSyncEngine, engineScheduler);
        // Nothing runs until the returned Completable is subscribed; concatMapCompletable in
        // synchronise does this for one tuple at a time.
        return delta
                .flatMap(stateDelta -> deltaStateMapper.invoke(stateDelta))
                .flatMapCompletable(timedResponse -> eventsHandler.invoke(timedResponse));
    }

    @Override
    public Object invoke(Object o) {
        return invoke((EngineTuple) o);
    }
}
