package app.engine.sync;

import com.welredor.android.engine.model.LookalikeData;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A state-sync engine as the task runner drives it: per user, per session and on data changes.
 */
public interface StateSyncEngine {
    void updateData(String userId, Map<String, List<String>> thirdPartyData, LookalikeData lookalikeData,
            Set<String> segments);

    void updateUser(String userId, String sessionId, String externalState, Map<String, List<String>> thirdPartyData,
            Set<String> segments, LookalikeData lookalikeData);

    void updateSession(String userId, String sessionId);
}
