/*
 * Computes the state delta string by handing SegmentSink.getDelta the current query state and the
 * query state stored in the last sent state. FetchStateWithMetrics runs it inside the metric
 * tracker on the engine scheduler.
 */
package jallelia;

import app.engine.sync.SegmentSink;
import com.welredor.android.engine.model.QueryState;
import com.welredor.android.state.PersistedState;
import java.util.Map;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class StateFetchTask extends Lambda<String> implements Function0<String> {
    final SegmentSink stateSyncEngine;
    final Map<String, QueryState.StateSyncQueryState> queryState;
    final PersistedState lastSentState;

    StateFetchTask(SegmentSink stateSyncEngine, Map<String, QueryState.StateSyncQueryState> queryState,
            PersistedState lastSentState) {
        super(0);
        this.stateSyncEngine = stateSyncEngine;
        this.queryState = queryState;
        this.lastSentState = lastSentState;
    }

    @Override
    public final String invoke() {
        // If this returns "{}" and unseen events are not requested, fetchStateFromApi skips the
        // network call.
        return stateSyncEngine.getDelta(queryState, lastSentState.getQueryState());
    }
}
