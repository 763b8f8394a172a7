package app.events3

import app.events2.EventEntity
import io.reactivex.Observable

/**
 * Batches of events to process: the stored pending ones and the ones saved directly.
 */
interface EventAggregator {
    val events: Observable<List<EventEntity>>

    fun saveEvent(eventEntity: EventEntity)
}
