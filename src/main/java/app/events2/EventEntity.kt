/*
 * Immutable record of one tracked event; id defaults to 0, and userId, sessionId and visitId may
 * be null.
 */
package app.events2

import java.util.Date

data class EventEntity(
    val id: Long = 0,
    val userId: String?,
    val name: String,
    val time: Date,
    val sessionId: String?,
    val visitId: String?,
    val segments: List<String>,
    val properties: Map<String, Any?>,
    val welredorId: String
) {
    companion object
}
