package app.metrics.models

/**
 * A row of the `metric_contexts` table: the counts and referrer that a batch of metrics is sent
 * with.
 */
data class MetricRequestContext(
    val id: Long = 0,
    val eventCount: Int,
    val segmentCount: Int,
    val referrer: String?
)
