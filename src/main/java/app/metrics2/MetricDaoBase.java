package app.metrics2;

import app.metrics.models.MetricEntry;
import app.metrics.models.MetricRequestContext;

import io.reactivex.Flowable;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * The `metrics` and `metric_contexts` tables: each metric belongs to the context (event count,
 * segment count, referrer) it was measured under; a context goes when its last metric goes.
 */
public abstract class MetricDaoBase {
    public abstract int count();

    protected abstract int deleteContexts(MetricRequestContext requestContext);

    protected abstract int deleteMetrics(MetricEntry... metrics);

    protected abstract List<MetricRequestContext> findContext(int segmentCount, int eventCount, String referrer);

    public abstract Flowable<List<MetricEntry>> observeMetricsByContext(long contextId);

    protected abstract int countMetricsByContext(long contextId);

    protected abstract long insertContextEntity(MetricRequestContext requestContext);

    protected abstract long insertMetricEntity(MetricEntry metric);

    public abstract Flowable<List<MetricRequestContext>> observeContexts();

    /**
     * Stores the metrics under the context; a context whose id is already stored is kept as it is
     * (the insert is ignored).
     */
    public void insertMetrics(MetricRequestContext context, List<MetricEntry> metrics) {
        long contextId = insertContextEntity(context);
        if (contextId == -1L) {
            contextId = context.getId();
        }
        for (MetricEntry metric : metrics) {
            insertMetricEntity(new MetricEntry(0, metric.getName(), metric.getValue(), metric.getTime(), contextId, metric.getDimensions()));
        }
    }

    /**
     * Stores one metric under the context with these counts and referrer, reusing a stored one.
     */
    public void addMetric(int segmentCount, int eventCount, String referrer, String name, double value,
            Map<String, ? extends Object> metadata, Date timestamp) {
        List<MetricRequestContext> found = findContext(segmentCount, eventCount, referrer);
        MetricRequestContext context = found.isEmpty() ? new MetricRequestContext(0, eventCount, segmentCount, referrer) : found.get(0);
        insertMetrics(context, Collections.singletonList(new MetricEntry(0, name, value, timestamp, context.getId(), (Map<String, Object>) metadata)));
    }

    /**
     * Removes the given metrics of the context, and the context itself once none are left.
     */
    public void deleteMetrics(MetricRequestContext context, List<MetricEntry> metrics) {
        deleteMetrics(metrics.toArray(new MetricEntry[0]));
        if (countMetricsByContext(context.getId()) == 0) {
            deleteContexts(context);
        }
    }
}
