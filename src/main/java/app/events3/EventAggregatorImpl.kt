/*
 * Collects event batches from two sources and records each batch for ad tracking. One source is
 * the store's signal that it holds events: the signal is debounced, filtered to true values, and
 * each pass loads the events without a user. The other source is single events pushed through
 * saveEvent. Both feed one stream, and each batch it emits is converted and inserted on the
 * injected coroutine scope.
 */
package app.events3

import ad.tracking.AdTrackingRepository
import ad.tracking.EventTracked
import app.events.EventStore
import app.events2.EventEntity
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EventAggregatorImpl(
    private val eventDao: EventStore,
    private val debugActionRecorder: AdTrackingRepository,
    private val coroutineScope: CoroutineScope
) : EventAggregator {

    private val eventsSubject: PublishSubject<List<EventEntity>> = PublishSubject.create()

    override val events: Observable<List<EventEntity>> =
        eventDao.hasEvents()
            .debounce(500L, TimeUnit.MILLISECONDS, Schedulers.computation())
            .filter(UnprocessedEventsPredicate::invoke)
            .flatMapSingle {
                eventDao.eventsWithoutUser()
            }
            .toObservable()
            .mergeWith(eventsSubject)
            .doOnNext { events ->
                coroutineScope.launch {
                    val trackedEvents = events.map { event ->
                        EventTracked.create(event)
                    }
                    debugActionRecorder.insertEventBatch(trackedEvents)
                }
            }

    override fun saveEvent(eventEntity: EventEntity) {
        // A PublishSubject delivers only to current subscribers, so an event saved while nothing
        // observes events is not emitted.
        eventsSubject.onNext(listOf(eventEntity))
    }

    /**
     * Passes the flag through unchanged, so only true values reach the query.
     */
    private object UnprocessedEventsPredicate : (Boolean) -> Boolean {
        override fun invoke(hasUnprocessedEvents: Boolean): Boolean {
            return hasUnprocessedEvents
        }
    }
}
