package com.welredor.android.metrics.api.models;

/**
 * The platform and the event and segment counts that a batch of metrics was measured with.
 */
public final class MetricContext {
    private final String platform;
    private final int eventCount;
    private final int segmentCount;

    public MetricContext(String platform, int eventCount, int segmentCount) {
        this.platform = platform;
        this.eventCount = eventCount;
        this.segmentCount = segmentCount;
    }

    public String getPlatform() {
        return platform;
    }

    public int getEventCount() {
        return eventCount;
    }

    public int getSegmentCount() {
        return segmentCount;
    }
}
