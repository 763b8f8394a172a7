/*
 * Function object that passes a Long time to Metric.h and returns the resulting Metric.
 */
package app.engine.sync

import app.metrics.Metric

object DirectMetricMapper : (Long) -> Metric {
    override fun invoke(time: Long): Metric {
        return Metric.h(time)
    }
}
