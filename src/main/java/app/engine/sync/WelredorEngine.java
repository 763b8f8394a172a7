package app.engine.sync;

import com.welredor.android.engine.model.LookalikeData;
import com.welredor.android.engine.model.QueryState;
import io.reactivex.Scheduler;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;

/**
 * The query-state engine of one session: takes script, events, states and user data, emits query
 * states, and migrates legacy event-sync states into state-sync ones.
 */
public interface WelredorEngine extends Engine, QueryStateProvider, EngineScheduler, StateSyncEngineState {
    /** The single-thread scheduler every call into this engine runs on. */
    Scheduler getSingleScheduled();

    /** Applies the external state from the server; returns the engine's new external state. */
    String updateExternalState(String externalState, boolean persist, String userId, String deviceId);

    /** Takes legacy states already converted to state-sync form. */
    void migrateDirect(Map<String, QueryState.StateSyncQueryState> states);

    /** Rebuilds the states from the cached events for this user and data. */
    void migrateViaCache(String userId, String sessionId, Map<String, List<String>> thirdPartyData,
            Set<String> segments, LookalikeData lookalikeData);

    /** The merged migrated states and the external state that goes with them. */
    Pair<Map<String, QueryState.StateSyncQueryState>, String> mergeMigratedStates();
}
