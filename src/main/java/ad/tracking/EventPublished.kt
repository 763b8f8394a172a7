package ad.tracking

import app.events2.EventEntity
import debug.PublishResult
import java.util.Date

/**
 * Action recording an event sent to the server, with how publishing it ended.
 */
data class EventPublished(
    val name: String,
    val time: Date,
    val userId: String?,
    val sessionId: String?,
    val result: PublishResult
) : Action {
    companion object {
        fun create(event: EventEntity, result: PublishResult): EventPublished =
            EventPublished(event.name, event.time, event.userId, event.sessionId, result)
    }
}
