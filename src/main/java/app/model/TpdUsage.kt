package app.model

import java.util.Date

/**
 * A row of the `tpd_usage` table: the third-party-data segments a user had at a time.
 */
data class TpdUsage(
    val id: Long = 0,
    val time: Date,
    val userId: String?,
    val tpdSegments: Map<String, Any?>
)
