package app.events3

import app.events.EventStore
import app.events2.EventEntity
import io.reactivex.Flowable
import io.reactivex.Single
import java.util.Date

// The publisher's names for the event store and entity. The publish state of an event is kept in
// its welredorId column: "UNPUBLISHED" until sent, then the server's id, or "INVALID".

internal val EventEntity.eventId: Long
    get() = id

internal val EventEntity.eventName: String
    get() = name

internal val EventEntity.eventTime: Date
    get() = time

/** The number of events waiting to be published; emits on each change of the events table. */
internal fun EventStore.observePendingCount(): Flowable<Int> = observeUnpublishedEventCount()

internal fun EventStore.queryPending(): Single<List<EventEntity>> = unpublishedEvents()

internal fun EventStore.updateEventStatus(eventId: Long, time: Date, status: String) =
    updateEvent(eventId, time, status)
