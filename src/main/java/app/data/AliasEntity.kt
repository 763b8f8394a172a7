package app.data

import java.util.Date

/**
 * A row of the `aliases` table: the identity stored for a tag, its priority and expiry.
 */
data class AliasEntity(
    val tag: String,
    val identity: String,
    val priority: Int?,
    val expiry: Date?
)
