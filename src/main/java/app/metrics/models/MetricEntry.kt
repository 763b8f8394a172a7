package app.metrics.models

import java.util.Date

/**
 * A row of the `metrics` table: one measured value, grouped under a [MetricRequestContext].
 */
data class MetricEntry(
    val id: Long = 0,
    val name: String?,
    val value: Double,
    val time: Date?,
    val contextId: Long,
    val dimensions: Map<String, Any?>?
)
