package com.welredor.android.rhinoengine

import app.engine.sync.EngineFactory
import app.engine.sync.ScriptEngine
import app.engine.sync.StateSyncEngineState
import app.engine.sync.WelredorEngine
import app.events2.EventEntity
import app.events2.toEvent
import app.events3.UserIdAndSessionId
import app.logging.Logger
import app.report.ErrorReporter
import arrow.core.Either
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.BehaviorSubject

/**
 * The script engine of one user session: the workspace script runs in the ScriptEngine that the
 * EngineFactory makes, allowed maxEngineEntropy events a minute. The engine's sync states (JSON, the
 * first of getSyncState) are emitted as the user's query states after each change.
 */
class o_2(
    moshi: Moshi,
    private val engineFactory: EngineFactory,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    maxEngineEntropy: Int
) : WelredorEngine, StateSyncEngineState {

    private val engine: ScriptEngine = engineFactory.createEngine(maxEngineEntropy)
    private val subject = BehaviorSubject.create<Pair<String, Map<String, QueryState.StateSyncQueryState>>>()
    private val statesAdapter = moshi.adapter<Map<String, QueryState.StateSyncQueryState>>(
        Types.newParameterizedType(Map::class.java, String::class.java, QueryState.StateSyncQueryState::class.java)
    )
    private var userId: String? = null
    private var sessionId = ""
    private var externalState = "{}"
    private var migrated: Map<String, QueryState.StateSyncQueryState> = emptyMap()

    override fun getScheduler(): Scheduler = engineFactory.scheduler

    override fun getSingleScheduled(): Scheduler = engineFactory.scheduler

    override fun getSingle(): Scheduler = engineFactory.scheduler

    override fun observeQueryStates(): Observable<Pair<String, Map<String, QueryState.StateSyncQueryState>>> = subject.hide()

    override fun loadScript(script: String) {
        engine.initialise(engineFactory.environmentProvider.invoke(), script)
        emit()
    }

    override fun processEvents(events: List<Event>) {
        engine.addEvents(events)
        emit()
    }

    override fun setQueryStates(queryStates: Map<String, QueryState>) {
        engine.updateSyncStates(queryStates.mapValues { (_, it) -> QueryState.StateSyncQueryState(it.f(), it.i(), it.a(), it.c()) })
    }

    override fun updateData(
        userId: String, sessionId: String, thirdPartyData: Map<String, List<String>>, segments: Set<String>,
        lookalikeData: LookalikeData, externalState: String
    ) {
        // A new user starts from empty states; the same user keeps its states across sessions
        if (userId != this.userId) {
            this.userId = userId
            engine.replaceSyncStates(emptyMap())
        }
        this.sessionId = sessionId
        engine.updateEnvironment(Environment(userId, sessionId, thirdPartyData, segments, lookalikeData, externalState))
        emit()
    }

    override fun init(
        userIdAndSessionId: UserIdAndSessionId,
        queryStates: Either<out Map<String, QueryState.EventSyncQueryState>, out Map<String, QueryState.StateSyncQueryState>>,
        events: List<EventEntity>, skippedEventIds: List<Long>, externalState: String
    ) {
        updateData(userIdAndSessionId.userId, userIdAndSessionId.sessionId, emptyMap(), emptySet(), LookalikeData(emptyList()), externalState)
        setQueryStates(queryStates.fold({ it }, { it }))
        processEvents(events.map { it.toEvent() })
    }

    override fun updateData(thirdPartyData: Map<String, List<String>>, lookalikeData: LookalikeData, segments: Pair<String, Set<String>>) {
        val userId = userId ?: return
        updateData(userId, sessionId, thirdPartyData, segments.second, lookalikeData, externalState)
    }

    override fun updateUser(
        userIdAndSessionId: UserIdAndSessionId, newUser: Boolean, externalState: String,
        thirdPartyData: Map<String, List<String>>, lookalikeData: LookalikeData, isOnline: Boolean
    ) = updateData(userIdAndSessionId.userId, userIdAndSessionId.sessionId, thirdPartyData, emptySet(), lookalikeData, externalState)

    /** A new script rebuilds the user's states from the given events. */
    override fun updateScript(
        script: String, userIdAndSessionId: UserIdAndSessionId, events: List<Event>,
        thirdPartyData: Map<String, List<String>>, lookalikeData: LookalikeData, externalState: String
    ) {
        userId = null
        loadScript(script)
        updateData(userIdAndSessionId.userId, userIdAndSessionId.sessionId, thirdPartyData, emptySet(), lookalikeData, externalState)
        processEvents(events)
    }

    override fun getSegments(externalState: String, persist: Boolean, userId: String?, deviceId: String?): String {
        val result = engine.runQuery(externalState)
        if (persist) this.externalState = externalState
        emit()
        return result
    }

    override fun updateExternalState(externalState: String, persist: Boolean, userId: String, deviceId: String): String =
        getSegments(externalState, persist, userId, deviceId)

    override fun getDelta(
        current: Map<String, QueryState.StateSyncQueryState>,
        lastSent: Map<String, QueryState.StateSyncQueryState>
    ): String = engine.diffSyncStates(lastSent, current)

    override fun migrateDirect(states: Map<String, QueryState.StateSyncQueryState>) {
        migrated = migrated + states
    }

    override fun migrateViaCache(
        userId: String, sessionId: String, thirdPartyData: Map<String, List<String>>, segments: Set<String>,
        lookalikeData: LookalikeData
    ) = updateData(userId, sessionId, thirdPartyData, segments, lookalikeData, externalState)

    override fun mergeMigratedStates(): Pair<Map<String, QueryState.StateSyncQueryState>, String> =
        Pair(migrated + queryStates(), externalState)

    override fun close() {
        engine.close()
        subject.onComplete()
    }

    private fun queryStates(): Map<String, QueryState.StateSyncQueryState> =
        statesAdapter.fromJson(engine.syncState.first) ?: emptyMap()

    private fun emit() {
        val user = userId ?: return
        try {
            subject.onNext(Pair(user, queryStates()))
        } catch (e: Exception) {
            errorReporter.report("Error reading the script engine's states", e)
        }
    }
}
