/*
 * Wraps a Metric.Factory as a function from a long duration to an updateExternal metric, which
 * handleResponse hands to the API call tracker around computing segments.
 */
package jallelia;

import app.metrics.Metric;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class UpdateExternalMetric extends FunctionReferenceImpl implements Function1 {
    UpdateExternalMetric(Object receiver) {
        super(1, receiver, Metric.Factory.class, "updateExternal",
                "updateExternal(J)Lcom/welredor/android/metrics/Metric;", 0);
    }

    public final Metric invoke(long duration) {
        return ((Metric.Factory) receiver).updateExternal(duration);
    }

    @Override
    public Object invoke(Object o) {
        // The boxed argument must be a Number; it is narrowed to long before the call.
        return invoke(((Number) o).longValue());
    }
}
