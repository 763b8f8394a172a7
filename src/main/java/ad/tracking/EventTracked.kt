package ad.tracking

import app.events2.EventEntity
import java.util.Date

/**
 * Action recording an event stored for publishing: its name, time, user, session and properties.
 */
data class EventTracked(
    val name: String,
    val time: Date,
    val userId: String?,
    val sessionId: String?,
    val properties: Map<String, Any?>
) : Action {
    companion object {
        fun create(event: EventEntity): EventTracked =
            EventTracked(event.name, event.time, event.userId, event.sessionId, event.properties)
    }
}
