package com.welredor.android.thirdparty.api.model;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * One usage record: whose it was, when the segments were used, and the segments per data provider.
 */
public final class ThirdPartyDataUsageBody {
    private final String userId;
    private final Date time;
    private final Map<String, Map<String, List<String>>> tpdSegments;

    public ThirdPartyDataUsageBody(String userId, Date time, Map<String, Map<String, List<String>>> tpdSegments) {
        this.userId = userId;
        this.time = time;
        this.tpdSegments = tpdSegments;
    }

    public String getUserId() {
        return userId;
    }

    public Date getTime() {
        return time;
    }

    public Map<String, Map<String, List<String>>> getTpdSegments() {
        return tpdSegments;
    }
}
