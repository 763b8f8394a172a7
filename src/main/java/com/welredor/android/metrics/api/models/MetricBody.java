package com.welredor.android.metrics.api.models;

import java.util.List;

/**
 * One metrics request: the context they were measured in and the metrics.
 */
public final class MetricBody {
    private final MetricContext context;
    private final List<MetricItem> metrics;

    public MetricBody(MetricContext context, List<MetricItem> metrics) {
        this.context = context;
        this.metrics = metrics;
    }

    public MetricContext getContext() {
        return context;
    }

    public List<MetricItem> getMetrics() {
        return metrics;
    }
}
