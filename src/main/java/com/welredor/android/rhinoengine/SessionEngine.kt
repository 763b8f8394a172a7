/*
 * Gives each engine subclass one way to follow SyncEngine's calls. init, updateUser, updateScript
 * and migrateViaCache all end in the six-argument updateData with a user id, session id,
 * third-party data, segments, lookalike data and external state, while the three-argument
 * updateData reuses the stored user, session and external state. All three scheduler getters
 * return the factory's single scheduler. Migrated states pile up in a private map, and
 * mergeMigratedStates lays the engine's live query states over them.
 */
package com.welredor.android.rhinoengine

import app.engine.sync.EngineFactory
import app.engine.sync.StateSyncEngineState
import app.engine.sync.WelredorEngine
import app.events2.EventEntity
import app.events2.toEvent
import app.events3.UserIdAndSessionId
import arrow.core.Either
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject

/**
 * What the script engine (o_2) and the logic engine (d_2) share: the session's user, session and
 * external state, SyncEngine's calls that come down to the six-argument updateData, and the
 * migrated states. Each engine emits its user's query states on [subject].
 */
abstract class SessionEngine(private val engineFactory: EngineFactory) : WelredorEngine, StateSyncEngineState {

    /**
     * A BehaviorSubject replays its latest pair to each new subscriber, so an observer that
     * subscribes after an emission still gets the current states.
     */
    protected val subject = BehaviorSubject.create<Pair<String, Map<String, QueryState.StateSyncQueryState>>>()
    /**
     * Null means no user is set; the three-argument updateData then does nothing.
     */
    protected var userId: String? = null
    protected var sessionId = ""
    protected var externalState = "{}"
    /**
     * Only ever grows through migrateDirect; nothing in this class clears it.
     */
    private var migrated: Map<String, QueryState.StateSyncQueryState> = emptyMap()

    /** The user's query states as the engine has them now. */
    protected abstract fun queryStates(): Map<String, QueryState.StateSyncQueryState>

    override fun getScheduler(): Scheduler = engineFactory.scheduler

    override fun getSingleScheduled(): Scheduler = engineFactory.scheduler

    override fun getSingle(): Scheduler = engineFactory.scheduler

    /**
     * hide() keeps callers from casting back to the subject, so they can subscribe but cannot push
     * values.
     */
    override fun observeQueryStates(): Observable<Pair<String, Map<String, QueryState.StateSyncQueryState>>> = subject.hide()

    /** SyncEngine's start: the stored states and events of the session's user. */
    override fun init(
        userIdAndSessionId: UserIdAndSessionId,
        queryStates: Either<out Map<String, QueryState.EventSyncQueryState>, out Map<String, QueryState.StateSyncQueryState>>,
        events: List<EventEntity>, skippedEventIds: List<Long>, externalState: String
    ) {
        // Starts the data empty, with no third-party data, no segments and an empty lookalike
        // list; only the ids and the external state come from the call.
        updateData(userIdAndSessionId.userId, userIdAndSessionId.sessionId, emptyMap(), emptySet(), LookalikeData(emptyList()), externalState)
        // Folding with identity on both sides passes whichever map the Either holds, the
        // event-sync Left or the state-sync Right, to setQueryStates.
        setQueryStates(queryStates.fold({ it }, { it }))
        // Events run after the states are set, so they build on the restored states; each stored
        // entity is turned into an Event by toEvent first.
        processEvents(events.map { it.toEvent() })
    }

    override fun updateData(thirdPartyData: Map<String, List<String>>, lookalikeData: LookalikeData, segments: Pair<String, Set<String>>) {
        // With no user yet, the call is dropped rather than run under a null id.
        val userId = userId ?: return
        // Only the segment set of the pair is used; the session and the external state come from
        // the fields.
        updateData(userId, sessionId, thirdPartyData, segments.second, lookalikeData, externalState)
    }

    /**
     * Segments are reset to empty on a user change.
     */
    override fun updateUser(
        userIdAndSessionId: UserIdAndSessionId, newUser: Boolean, externalState: String,
        thirdPartyData: Map<String, List<String>>, lookalikeData: LookalikeData, isOnline: Boolean
    ) = updateData(userIdAndSessionId.userId, userIdAndSessionId.sessionId, thirdPartyData, emptySet(), lookalikeData, externalState)

    /** A new script rebuilds the user's states from the given events. */
    override fun updateScript(
        script: String, userIdAndSessionId: UserIdAndSessionId, events: List<Event>,
        thirdPartyData: Map<String, List<String>>, lookalikeData: LookalikeData, externalState: String
    ) {
        // Clearing userId before the script loads means the three-argument updateData does nothing
        // until the user is set again.
        userId = null
        loadScript(script)
        updateData(userIdAndSessionId.userId, userIdAndSessionId.sessionId, thirdPartyData, emptySet(), lookalikeData, externalState)
        // Order matters: script, then data, then the replayed events, so the events run under the
        // new script with the user's data already in place.
        processEvents(events)
    }

    override fun updateExternalState(externalState: String, persist: Boolean, userId: String, deviceId: String): String =
        getSegments(externalState, persist, userId, deviceId)

    override fun migrateDirect(states: Map<String, QueryState.StateSyncQueryState>) {
        // Map plus keeps the right-hand value on a duplicate key, so a later migration of the same
        // query id replaces the earlier state.
        migrated = migrated + states
    }

    override fun migrateViaCache(
        userId: String, sessionId: String, thirdPartyData: Map<String, List<String>>, segments: Set<String>,
        lookalikeData: LookalikeData
    ) = updateData(userId, sessionId, thirdPartyData, segments, lookalikeData, externalState)

    /**
     * In migrated + queryStates() the live states win on a shared key: if both hold query q1, the
     * engine's current state for q1 is returned, paired with the stored external state.
     */
    override fun mergeMigratedStates(): Pair<Map<String, QueryState.StateSyncQueryState>, String> =
        Pair(migrated + queryStates(), externalState)
}
