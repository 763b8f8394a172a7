package com.welredor.android.engine.model;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What a script engine knows of the user it runs for: ids, third-party data, segments, lookalikes
 * and the external state.
 */
public final class Environment {
    private final String userId;
    private final String sessionId;
    private final Map<String, List<String>> thirdPartyData;
    private final Set<String> segments;
    private final LookalikeData lookalikeData;
    private final String externalState;

    public Environment(String userId, String sessionId, Map<String, List<String>> thirdPartyData,
            Set<String> segments, LookalikeData lookalikeData, String externalState) {
        this.userId = userId;
        this.sessionId = sessionId;
        this.thirdPartyData = thirdPartyData;
        this.segments = segments;
        this.lookalikeData = lookalikeData;
        this.externalState = externalState;
    }
}
