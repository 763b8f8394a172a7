/*
 * Wraps a Metric.Factory as a one-argument function from a long duration to a calculateDelta
 * metric, which FetchStateWithMetrics hands to the API call tracker.
 */
package jallelia;

import app.metrics.Metric;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class CalculateDeltaMetric extends FunctionReferenceImpl implements Function1 {
    CalculateDeltaMetric(Object receiver) {
        super(1, receiver, Metric.Factory.class, "calculateDelta",
                "calculateDelta(J)Lcom/welredor/android/metrics/Metric;", 0);
    }

    public final Metric invoke(long duration) {
        return ((Metric.Factory) receiver).calculateDelta(duration);
    }

    @Override
    public Object invoke(Object o) {
        // The boxed argument must be a Number; it is narrowed to long before the call.
        return invoke(((Number) o).longValue());
    }
}
