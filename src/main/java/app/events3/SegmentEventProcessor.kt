/*
 * Turns query-state updates into segment entry and exit events and tracks which segments each user
 * is currently in. process pairs each query-state emission with the latest session and config and
 * keeps only emissions for the session's user. Under this object's lock, it diffs the synced
 * segment ids against the stored set and feeds the new events back through processEvents to update
 * that set, then stores the events. initialiseWithUser seeds the set without any events. Every
 * state change is pushed to a replaying subject that observeSegments exposes.
 */
package app.events3

import app.engine.sync.QueryStateSource
import app.events.EventStore
import app.events2.EventEntity
import app.querystate.syncedKeys
import com.welredor.android.engine.model.QueryState
import config.ConfigProvider
import context.ClientContextProvider
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.rxkotlin.withLatestFrom
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import logging.Logger
import tuple.Maybe
import tuple.asSome
import java.util.Date

internal class SegmentEventProcessor(
    private val eventDao: EventStore,
    private val sessionIdProvider: SessionProvider,
    private val clientContextProvider: ClientContextProvider,
    private val configProvider: ConfigProvider,
    private val logger: Logger
) : EngineStateStore {

    /**
     * Null until the first state is set, so the first processEvents call for any user starts from
     * an empty set.
     */
    private var currentUserId: String? = null
    private var segmentIds: Set<Int> = emptySet()
    /**
     * Holds the latest (user id, segment ids as strings) pair and replays it to new subscribers;
     * nothing is emitted before the first state is set.
     */
    private val segmentStateRelay: BehaviorSubject<Pair<String, Set<String>>> = BehaviorSubject.create()

    /**
     * withLatestFrom drops query-state emissions that arrive before both the session and the
     * config have emitted; the completable completes only when the query-state stream does.
     */
    override fun process(
        queryStateProvider: QueryStateSource
    ): Completable = queryStateProvider.observeQueryStates()
        .withLatestFrom(
            sessionIdProvider.getSession(),
            configProvider.observeConfigSingle().map { it.eventsCacheSizeLimit }
        ) { it, sessionId, cacheLimit ->
            Triple(sessionId, it, cacheLimit)
        }.filter {
            // it.second.first is the user id paired with the query-state map; emissions for any
            // user other than the session's are dropped.
            it.first.userId == it.second.first
        }.map { (sessionId, queryStates, cacheLimit) ->
            Triple(
                sessionId,
                queryStates.second,
                cacheLimit
            )
        }.subscribeOn(Schedulers.io())
        .timestamp()
        .doOnNext {
            val maxEvents = it.value().third

            // Diffing and updating share this object's monitor, the same one the @Synchronized
            // methods use, so no other update can slip in between reading segmentIds in
            // createEvents and replacing it in processEvents; the nested @Synchronized call works
            // because the lock is reentrant.
            val events = synchronized(this@SegmentEventProcessor) {
                val created = createEvents(it.value().second, it.time())
                processEvents(it.value().first.userId, created)
                created
            }
            // The sequence is lazy, so this pass builds the entities again, calling the
            // client-context provider once more, before they are stored.
            val eventEntity = events.toList().toTypedArray()

            if (eventEntity.isNotEmpty()) {
                // Entities are written only after the lock is released, together with the config's
                // cache size limit.
                eventDao.addEvents(maxEvents, *eventEntity)
            }
        }
        .ignoreElements()

    /**
     * For all old segments that are still keys of the query states but no longer synced, create a "SegmentExit" event
     * For all synced segments that weren't in old segment IDs, create a "SegmentEntry" event
     */
    private fun createEvents(
        queryState: Map<String, QueryState>,
        time: Long
    ): Sequence<EventEntity> {
        val date = Date(time)
        logger.d { "SegmentEventProcessor::queryState $queryState" }
        val syncedSegmentIds = queryState.syncedKeys()
            .mapNotNull { it.toIntOrNull() }

        logger.d {
            "SegmentEventProcessor::mapQueryStatesToSet: $syncedSegmentIds"
        }

        // Stored ids whose key has vanished from the map entirely are dropped here, so they get no
        // exit event; only ids still present but no longer synced exit.
        val currentSegmentIds = segmentIds.filter {
            queryState.containsKey(it.toString())
        }

        // Example: stored {1, 2, 3}, map keys {1, 2, 4} with 2 and 4 synced gives current [1, 2],
        // entries {4}, exits {1}, and no event for 3.
        val newEntries = (syncedSegmentIds subtract currentSegmentIds)
            .asSequence()
            .map { Pair("SegmentEntry", it) }

        val newExits = (currentSegmentIds subtract syncedSegmentIds)
            .asSequence()
            .map { Pair("SegmentExit", it) }

        logger.d { "SegmentEventProcessor::mapToEventEntities - current segments: $currentSegmentIds" }
        logger.d { "SegmentEventProcessor::mapToEventEntities - new entries: ${newEntries.map { it.second }.toList()}" }
        logger.d { "SegmentEventProcessor::mapToEventEntities - new exits: ${newExits.map { it.second }.toList()}" }

        // Exits come before entries; each event carries the full synced list as its segments and
        // the changed id as segment_number, with no user or session id set.
        return sequenceOf(newExits, newEntries)
            .flatMap { list ->
                list.map { (eventName, segmentNumber) ->
                    EventEntity(
                        userId = null,
                        name = eventName,
                        time = date,
                        sessionId = null,
                        visitId = clientContextProvider.viewId(),
                        segments = syncedSegmentIds.toList()
                            .map { it.toString() },
                        properties = mapOf(
                            "segment_number" to segmentNumber,
                            "client" to clientContextProvider.client()
                        ),
                        welredorId = "UNPUBLISHED"
                    )
                }
            }
    }

    /**
     * Seeds the stored set straight from the synced keys without creating any events; keys that
     * don't parse as Int are ignored.
     */
    @Synchronized
    override fun initialiseWithUser(userId: String, queryState: Map<String, QueryState>) {
        logger.d { "SegmentEventProcessor::initialiseWithUser($userId)" }
        val segmentIds = queryState.syncedKeys()
            .mapNotNull { it.toIntOrNull() }
            .toSet()

        setSegmentState(userId, segmentIds)
    }

    /**
     * Callers hold the monitor; the relay emits on every call, even when the set is unchanged.
     */
    private fun setSegmentState(userId: String, newSegmentIds: Set<Int>) {
        currentUserId = userId

        logger.d {
            "SegmentEventProcessor::setSegmentState($userId) - old size: ${segmentIds.size}, new size: ${newSegmentIds.size}"
        }
        logger.d { "SegmentEventProcessor::setSegmentState - old segments: $segmentIds" }
        logger.d { "SegmentEventProcessor::setSegmentState - new segments: $newSegmentIds" }
        segmentIds = newSegmentIds
        segmentStateRelay.onNext(Pair(userId, newSegmentIds.map { it.toString() }.toSet()))
    }

    @Synchronized
    override fun processEvents(userId: String, events: Sequence<EventEntity>) {
        logger.d { "SegmentEventProcessor::processEvents($userId) - ${events.toList().size}" }

        // Same user with no events means nothing can change, so no state is emitted; a different
        // user with no events still goes on and resets the set to empty.
        if (userId == currentUserId && events.count() == 0) {
            return
        }

        // Changes are applied in eventTime order, so when an id appears more than once the latest
        // event decides the outcome.
        val segmentChanges = events.sortedWith { lhs: EventEntity, rhs: EventEntity ->
            lhs.eventTime.compareTo(rhs.eventTime)
        }.mapNotNull { event ->
            /**
             * Map a [EventEntity] to a [Pair] (segment id, has entered the segment).
             * The boolean is true if the event is a "SegmentEntry", false if "SegmentExit";
             * null means the "segment_number" property is missing or not numeric.
             */
            fun EventEntity.toSegmentChange(entered: Boolean): Pair<Int, Boolean>? {
                return properties["segment_number"]
                    .asSome()
                    .flatMap<Int> {
                        // A Double is truncated to Int, so 3.0 becomes 3; a value of any other
                        // type yields no change.
                        when (it) {
                            is Double -> Maybe.some(it.toInt())
                            is Int -> Maybe.some(it)
                            else -> Maybe.none()
                        }
                    }
                    .map {
                        Pair(it, entered)
                    }
                    .asNullable()
            }

            // Events other than segment entries and exits are skipped
            when (event.eventName) {
                "SegmentEntry" -> event.toSegmentChange(true)
                "SegmentExit" -> event.toSegmentChange(false)
                else -> null
            }
        }

        logger.d { "SegmentEventProcessor::processEvents - entries: ${segmentChanges.filter { it.second }.map { it.first }.toList()}" }
        logger.d { "SegmentEventProcessor::processEvents - exits: ${segmentChanges.filterNot { it.second }.map { it.first }.toList()}" }

        // A new user's events start from an empty set instead of the previous user's segments.
        val oldSegments = if (userId != currentUserId) {
            emptySet()
        } else {
            segmentIds
        }

        val newSegments = oldSegments.applySegmentChanges(segmentChanges)
        setSegmentState(userId, newSegments)
    }

    private fun Set<Int>.applySegmentChanges(changes: Sequence<Pair<Int, Boolean>>): Set<Int> {
        val entries = this.toMutableSet()
        // Example: {5, 7} with (7, false), then (5, false), then (5, true) gives {5}.
        changes.forEach { (segmentId, enteredSegment) ->
            if (enteredSegment) {
                entries.add(segmentId)
            } else {
                entries.remove(segmentId)
            }
        }
        return entries.toSet()
    }

    override fun observeSegments(): Observable<Pair<String, Set<String>>> {
        // hide() keeps callers from casting back to the subject and pushing values; new
        // subscribers get the latest state at once.
        return segmentStateRelay.hide()
    }

    companion object
}
