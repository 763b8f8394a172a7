package com.welredor.android.metrics.api.models;

import java.util.Date;
import java.util.Map;

/**
 * One measured value; dimensions are the metric's labels, or null when they are not sent.
 */
public final class MetricItem {
    private final String name;
    private final double value;
    private final Date time;
    private final Map<String, ?> dimensions;

    public MetricItem(String name, double value, Date time, Map<String, ?> dimensions) {
        this.name = name;
        this.value = value;
        this.time = time;
        this.dimensions = dimensions;
    }

    public String getName() {
        return name;
    }

    public double getValue() {
        return value;
    }

    public Date getTime() {
        return time;
    }

    public Map<String, ?> getDimensions() {
        return dimensions;
    }
}
