/*
 * Forwards each session call to one ScriptEngine and then publishes the result. Scripts, events
 * and environment changes go into the engine, and each of those calls then runs emit, which
 * decodes the engine's sync-state JSON and pushes it with the user id to subject. Nothing is
 * emitted until updateData has set a user id. setQueryStates changes the engine's states without
 * emitting.
 */
package com.welredor.android.rhinoengine

import app.engine.sync.EngineFactory
import app.engine.sync.ScriptEngine
import app.logging.Logger
import app.report.ErrorReporter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState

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
) : SessionEngine(engineFactory) {

    /**
     * Created in the constructor, so each instance owns one engine until close shuts it.
     */
    private val engine: ScriptEngine = engineFactory.createEngine(maxEngineEntropy)
    /**
     * Built once and reused by every queryStates call.
     */
    private val statesAdapter = moshi.adapter<Map<String, QueryState.StateSyncQueryState>>(
        Types.newParameterizedType(Map::class.java, String::class.java, QueryState.StateSyncQueryState::class.java)
    )

    override fun loadScript(script: String) {
        // At load the environment comes from the factory's provider; later updateData calls
        // replace it.
        engine.initialise(engineFactory.environmentProvider.invoke(), script)
        emit()
    }

    override fun processEvents(events: List<Event>) {
        engine.addEvents(events)
        emit()
    }

    override fun setQueryStates(queryStates: Map<String, QueryState>) {
        // No emit here, so these states first appear in the next emission.
        engine.updateSyncStates(queryStates.mapValues { (_, it) -> QueryState.StateSyncQueryState(it.f(), it.i(), it.a(), it.c()) })
    }

    override fun updateData(
        userId: String, sessionId: String, thirdPartyData: Map<String, List<String>>, segments: Set<String>,
        lookalikeData: LookalikeData, externalState: String
    ) {
        // A new user starts from empty states; the same user keeps its states across sessions
        if (userId != this.userId) {
            this.userId = userId
            // Sync states are cleared only when the user id changes.
            engine.replaceSyncStates(emptyMap())
        }
        this.sessionId = sessionId
        // Rebuilt from all the arguments on every call, even for the same user.
        engine.updateEnvironment(Environment(userId, sessionId, thirdPartyData, segments, lookalikeData, externalState))
        emit()
    }

    override fun getSegments(externalState: String, persist: Boolean, userId: String?, deviceId: String?): String {
        // The state is stored only when persist is true, but the states are emitted either way.
        val result = engine.runQuery(externalState)
        if (persist) this.externalState = externalState
        emit()
        return result
    }

    /**
     * The engine takes lastSent first and current second.
     */
    override fun getDelta(
        current: Map<String, QueryState.StateSyncQueryState>,
        lastSent: Map<String, QueryState.StateSyncQueryState>
    ): String = engine.diffSyncStates(lastSent, current)

    override fun close() {
        engine.close()
        subject.onComplete()
    }

    /**
     * A JSON null gives an empty map; malformed JSON throws, which emit catches.
     */
    override fun queryStates(): Map<String, QueryState.StateSyncQueryState> =
        statesAdapter.fromJson(engine.syncState.first) ?: emptyMap()

    private fun emit() {
        val user = userId ?: return
        try {
            subject.onNext(Pair(user, queryStates()))
        } catch (e: Exception) {
            // The failure is reported and swallowed, so the caller still returns normally.
            errorReporter.report("Error reading the script engine's states", e)
        }
    }
}
