package app.engine.sync;

import com.welredor.android.engine.model.LookalikeData;
import com.welredor.android.engine.model.QueryState;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What an engine takes in to compute segments: script, events, query states, the user's data and
 * the external state from the server.
 */
public interface SegmentSink extends EventSink, ScriptSink {
    void setQueryStates(Map<String, ? extends QueryState> queryStates);

    void updateData(String userId, String sessionId, Map<String, List<String>> thirdPartyData, Set<String> segments,
            LookalikeData lookalikeData, String externalState);

    /**
     * The change from lastSent to current, as JSON; "{}" when nothing changed.
     */
    String getDelta(Map<String, QueryState.StateSyncQueryState> current,
            Map<String, QueryState.StateSyncQueryState> lastSent);

    /**
     * Applies the external state from the server and returns the engine's new external state.
     */
    String getSegments(String externalState, boolean persist, String userId, String deviceId);

    final class DefaultImpls {
        private DefaultImpls() {
        }

        /** getSegments with the defaults for the arguments whose bit is set in mask. */
        public static String getSegments(SegmentSink sink, String externalState, boolean persist, String userId,
                String deviceId, int mask, Object unused) {
            return sink.getSegments(externalState, (mask & 2) == 0 && persist, (mask & 4) != 0 ? null : userId,
                    (mask & 8) != 0 ? null : deviceId);
        }
    }
}
