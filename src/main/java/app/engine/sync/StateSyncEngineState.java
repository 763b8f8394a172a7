/*
 * Every change call after init carries the user's third-party data and lookalike data along with
 * what changed, and none of them returns a value.
 */
package app.engine.sync;

import app.events3.UserIdAndSessionId;
import com.welredor.android.engine.model.Event;
import com.welredor.android.engine.model.LookalikeData;
import com.welredor.android.engine.model.QueryState;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.Pair;

/**
 * The engine as SyncEngine keeps it up to date: started once per engine, then told of data, user and
 * script changes.
 */
public interface StateSyncEngineState {
    /**
     * The query states arrive in one of two forms: an event-sync map on the left of the Either or
     * a state-sync map on the right.
     */
    void init(UserIdAndSessionId userIdAndSessionId,
            arrow.core.Either<? extends Map<String, QueryState.EventSyncQueryState>, ? extends Map<String, QueryState.StateSyncQueryState>> queryStates,
            List<app.events2.EventEntity> events, List<Long> skippedEventIds, String externalState);

    void updateData(Map<String, List<String>> thirdPartyData, LookalikeData lookalikeData, Pair<String, ? extends Set<String>> segments);

    void updateUser(UserIdAndSessionId userIdAndSessionId, boolean newUser, String externalState,
            Map<String, List<String>> thirdPartyData, LookalikeData lookalikeData, boolean isOnline);

    /**
     * Unlike updateUser, this also takes events, as engine model events rather than the stored
     * entities that init takes.
     */
    void updateScript(String script, UserIdAndSessionId userIdAndSessionId, List<Event> events,
            Map<String, List<String>> thirdPartyData, LookalikeData lookalikeData, String externalState);
}
