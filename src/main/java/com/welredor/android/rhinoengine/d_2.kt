package com.welredor.android.rhinoengine

import app.engine.sync.EngineFactory
import app.logging.Logger
import app.query.Snapshot
import app.query.StateHolder
import app.query.StateProcessor
import app.query.StateUpdate
import app.query.UserState
import app.query.ProcessorConfig
import app.reader.NumberReader
import app.reader.PropertyObject
import app.report.ErrorReporter
import com.squareup.moshi.Moshi
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import cyravel.QJson
import cyravel.QueryDocument
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import vk.Row

/**
 * The logic (query) engine of one user session: the script is a JSON query document, run by
 * app.query's StateProcessor over the user's events. Each change emits the user's query states,
 * whose active entries are the user's segments.
 *
 * Script form: {"queries": {id: expr}, "dependencies": {event: [id]}, "segments": {id: name},
 * "literals", "events", "properties", "ahoCorasick", "subexpressions"}; an expr is
 * {"f": command, "a": [args]} for a call, {"ref": command} for a reference, an array, a string, a
 * number, a boolean or null.
 */
class d_2(
    private val moshi: Moshi,
    engineFactory: EngineFactory,
    private val errorReporter: ErrorReporter,
    private val logger: Logger,
    private val environmentProvider: () -> Environment
) : SessionEngine(engineFactory) {

    private var processor: StateProcessor<Any?>? = null
    private var state = newState()
    private var stored: Map<String, QueryState.StateSyncQueryState> = emptyMap()

    private fun newState() = UserState(emptyMap(), emptyMap(), StateHolder.FACTORY.create { System.currentTimeMillis() }, mutableMapOf())

    override fun loadScript(script: String) {
        processor = StateProcessor.FACTORY.create(parseScript(script), ValueReader)
        run { it.runOperation(state, StateUpdate()) }
    }

    override fun processEvents(events: List<Event>) {
        run { it.applyEvents(state, events.map(::EventRow)) }
    }

    /** The user's stored states stand until the engine computes its own for the same ids. */
    override fun setQueryStates(queryStates: Map<String, QueryState>) {
        stored = queryStates.mapValues { (_, it) -> QueryState.StateSyncQueryState(it.f(), it.i(), it.a(), it.c()) }
    }

    override fun updateData(
        userId: String, sessionId: String, thirdPartyData: Map<String, List<String>>, segments: Set<String>,
        lookalikeData: LookalikeData, externalState: String
    ) {
        // A new user starts from empty states; the same user keeps its states across sessions
        if (userId != this.userId) {
            this.userId = userId
            state = newState()
            stored = emptyMap()
        }
        this.sessionId = sessionId
        val flags = thirdPartyData.mapValues { (_, keys) -> keys.associateWith { true } } +
            ("1p" to segments.associateWith { true })
        run { it.runOperation(state, StateUpdate(userId, sessionId, flags, null)) }
        getSegments(externalState, true, userId, null)
    }

    override fun getSegments(externalState: String, persist: Boolean, userId: String?, deviceId: String?): String {
        val processor = processor ?: return this.externalState
        val (parsed, json) = processor.parseExternalState(state, externalState)
        state = parsed.userState
        if (persist) this.externalState = externalState
        run { it.runOperation(state, StateUpdate()) }
        return json
    }

    /**
     * The changed queries' bindings, in the external-state form that the server merges for the
     * user's other devices and parseExternalState reads back.
     */
    override fun getDelta(
        current: Map<String, QueryState.StateSyncQueryState>,
        lastSent: Map<String, QueryState.StateSyncQueryState>
    ): String {
        val changed = current.filter { (id, state) -> lastSent[id] != state }.keys
        val processor = processor ?: return "{}"
        return processor.mergeStates(Snapshot(state.internalQueryStates.filterKeys { it in changed }), Snapshot(emptyMap()))
    }

    override fun close() {
        subject.onComplete()
    }

    // Without a script there is nothing to run, but the user's (stored) states are still emitted,
    // so the events of a user wait for no script to be processed.
    private fun run(operation: (StateProcessor<Any?>) -> StateProcessor.Result) {
        processor?.let { processor ->
            val result = operation(processor)
            state = result.userState
            result.errors.forEach { logger.error { it } }
        }
        val user = userId ?: return
        subject.onNext(Pair(user, queryStates()))
    }

    // Active and synced when the query's outcome is true: the ids of those are the segments
    override fun queryStates(): Map<String, QueryState.StateSyncQueryState> =
        stored + state.internalQueryStates.mapValues { (_, it) ->
            val value = it.serverResponse.value
            QueryState.StateSyncQueryState(it.checksum, mapOf(it.checksum to value), value == true, true)
        }

    private fun parseScript(script: String): ProcessorConfig {
        val root = Json.parseToJsonElement(script).jsonObject
        fun strings(element: JsonElement?) = element?.jsonArray?.map { it.jsonPrimitive.content }.orEmpty()
        val document = QueryDocument(
            queries = root["queries"]?.jsonObject.orEmpty().mapValues { toQJson(it.value) },
            dependencies = root["dependencies"]?.jsonObject.orEmpty().mapValues { strings(it.value) },
            literals = strings(root["literals"]),
            events = strings(root["events"]),
            properties = root["properties"]?.jsonArray?.map { strings(it) }.orEmpty(),
            ahoCorasick = root["ahoCorasick"]?.jsonArray?.map { table ->
                table.jsonArray.map { node -> node.jsonObject.mapValues { it.value.jsonPrimitive.content.toInt() } }
            },
            subexpressions = root["subexpressions"]?.jsonArray?.map { toQJson(it) },
        )
        val segments = root["segments"]?.jsonObject.orEmpty().mapValues { it.value.jsonPrimitive.content }
        return ProcessorConfig(document, segments)
    }

    private fun toQJson(element: JsonElement): QJson = when (element) {
        is JsonNull -> QJson.QJsonPrimitive.QNull
        is JsonArray -> QJson.QArray(element.map { toQJson(it) })
        is JsonObject -> element["ref"]?.let { QJson.FunctionRef(it.jsonPrimitive.content) }
            ?: QJson.QFunctionCall(element.getValue("f").jsonPrimitive.content, element["a"]?.jsonArray?.map { toQJson(it) }.orEmpty())
        is JsonPrimitive -> when {
            element.isString -> QJson.QJsonPrimitive.QString(element.content)
            element.booleanOrNull != null -> QJson.QJsonPrimitive.QBoolean(element.booleanOrNull!!)
            element.longOrNull != null -> QJson.QJsonPrimitive.QLong(element.longOrNull!!)
            else -> QJson.QJsonPrimitive.QDouble(element.content.toDouble())
        }
    }

    /**
     * An engine event as a row: its properties by key path, with its name, time (epoch millis),
     * session id and view id at the top-level keys the queries read.
     */
    private class EventRow(private val event: Event) : Row<Any?> {
        private val values = event.properties + mapOf(
            "name" to event.name,
            "time" to DateAdapter.a.fromDateString(event.time).time,
            "session_id" to event.sessionId,
            "view_id" to event.visitId
        )
        override val name: String get() = event.name
        override fun lookup(keys: List<String>): Any? = ValueReader.resolve(values, keys)
        override fun lookupAll(keys: List<String>): Any? = lookup(keys)
    }

    /** Property values as Moshi and the event store give them: maps, lists, numbers, strings, booleans. */
    internal object ValueReader : NumberReader<Any?> {
        override fun asDouble(value: Any?): Double? = (value as? Number)?.toDouble()
        override fun asLong(value: Any?): Long? = (value as? Number)?.toLong()
        override fun asBoolean(value: Any?): Boolean? = value as? Boolean
        override fun asString(value: Any?): String? = value as? String
        override fun size(value: Any?): Int? = (value as? List<*>)?.size
        override fun elementAt(value: Any?, index: Int): Any? = (value as? List<*>)?.getOrNull(index)
        override fun asPropertyObject(value: Any?): PropertyObject<Any?>? =
            (value as? Map<*, *>)?.let { map -> PropertyObject { path -> resolve(map, path) } }
        override fun resolve(value: Any?, path: List<String>): Any? =
            path.fold(value) { current, key -> (current as? Map<*, *>)?.get(key) }
    }
}
