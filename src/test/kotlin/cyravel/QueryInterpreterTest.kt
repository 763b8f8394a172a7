/*
 * Checks StateProcessor and QueryInterpreter on a QueryDocument built in code. The document holds
 * one working query, q1, which counts sport article views, plus one query that names an unknown
 * command and one with the wrong number of arguments. Events are a local Row whose lookups resolve
 * keys through ValueReader over the event's properties plus its name. Processor tests feed events
 * through applyEvents or sendEvent, apply a StateUpdate with runOperation, and merge server JSON
 * with parseExternalState, then read the new state from userState. Bindings are compared in their
 * JSON form through StateJsonEncoder.
 */
package cyravel

import app.limit.StateJsonEncoder
import app.query.Outcome
import app.query.ProcessorConfig
import app.query.StateHolder
import app.query.StateProcessor
import app.query.StateUpdate
import app.query.UserState
import cyravel.QJson.FunctionRef
import cyravel.QJson.QFunctionCall
import cyravel.QJson.QJsonPrimitive.QLong
import cyravel.QJson.QJsonPrimitive.QString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import vk.Row
import com.welredor.android.rhinoengine.d_2.ValueReader

/**
 * The event's name is added to its properties under "name", and it overrides any property of that
 * name. lookupAll gives the same result as a single lookup.
 */
private class Event(override val name: String, private val properties: Map<String, Any?> = emptyMap()) : Row<Any?> {
    override fun lookup(keys: List<String>): Any? = ValueReader.resolve(properties + ("name" to name), keys)
    override fun lookupAll(keys: List<String>): Any? = lookup(keys)
}

class QueryInterpreterTest {
    // "q1": at least two article views of the sport section.
    private val document = QueryDocument(
        queries = mapOf(
            "q1" to QFunctionCall(
                "cw",
                listOf(
                    QString("article_view"),
                    QFunctionCall("y_", listOf(QLong(0), QString("sport"))),
                    QFunctionCall("ge", listOf(QLong(2))),
                ),
            ),
            "broken" to QFunctionCall("no_such_command", emptyList()),
            "bad_arity" to QFunctionCall("cw", listOf(QString("x"))),
        ),
        dependencies = mapOf("article_view" to listOf("q1")),
        properties = listOf(listOf("section")),
    )

    /**
     * An empty state whose StateHolder is created from a lambda that returns 1000.
     */
    private fun newState() = UserState(emptyMap(), emptyMap(), StateHolder.FACTORY.create { 1_000L }, mutableMapOf())

    @Test
    fun documentParsedAndRunOverEvents() {
        val processor = StateProcessor.FACTORY.create(ProcessorConfig(document, mapOf("q1" to "sport_readers")), ValueReader)
        var state = newState()

        // One sport view is below two, so the outcome is false.
        state = processor.applyEvents(state, listOf(Event("article_view", mapOf("section" to "sport")))).userState
        assertEquals(Outcome(false), state.internalQueryStates.getValue("q1").serverResponse)

        // Only the third event counts: the first has the news section and the second is named
        // page_view. The count goes from 1 to 2, which gives Outcome(true) and the binding
        // ["p",2].
        val result = processor.applyEvents(state, listOf(
            Event("article_view", mapOf("section" to "news")),
            Event("page_view", mapOf("section" to "sport")),
            Event("article_view", mapOf("section" to "sport")),
        ))
        assertEquals(emptyList<String>(), result.errors)
        val q1 = result.userState.internalQueryStates.getValue("q1")
        assertEquals(Outcome(true), q1.serverResponse)
        // checksum holds the segment name that ProcessorConfig maps to q1.
        assertEquals("sport_readers", q1.checksum)
        assertEquals("[\"p\",2]", StateJsonEncoder.toJsonTree(q1.binding).toString())
    }

    @Test
    fun sendEventResetsStatesOfAnotherSegmentAndReplays() {
        val processor = StateProcessor.FACTORY.create(ProcessorConfig(document, mapOf("q1" to "sport_readers")), ValueReader)
        val counted = processor.applyEvents(newState(), List(3) { Event("article_view", mapOf("section" to "sport")) }).userState
        // Three sport views, after which the checksum is overwritten with "old" so it no longer
        // matches the configured segment name.
        val stale = counted.copy(internalQueryStates = counted.internalQueryStates.mapValues { it.value.copy(checksum = "old") })

        // Because the checksum "old" differs from "sport_readers", sendEvent drops the count of 3
        // and replays only the event passed here. The binding therefore restarts at ["p",1] and
        // the outcome is false.
        val result = processor.sendEvent(stale, "user-1", listOf(Event("article_view", mapOf("section" to "sport"))))
        val q1 = result.userState.internalQueryStates.getValue("q1")
        assertEquals("sport_readers", q1.checksum)
        assertEquals("[\"p\",1]", StateJsonEncoder.toJsonTree(q1.binding).toString())
        assertEquals(Outcome(false), q1.serverResponse)
        // an up-to-date state is left as it is
        assertEquals(counted.internalQueryStates, processor.sendEvent(counted, "user-1", listOf(Event("article_view"))).userState.internalQueryStates)
    }

    @Test
    fun environmentUpdateKeepsTheTrueFlagsPerGroup() {
        val processor = StateProcessor.FACTORY.create(ProcessorConfig(document, mapOf("q1" to "sport_readers")), ValueReader)
        // Only keys flagged true are kept in each group: "1p" gives ["4"] because "7" is false.
        val update = StateUpdate(label = "view-1", flagMap = mapOf("1p" to mapOf("4" to true, "7" to false)))
        val state = processor.runOperation(newState(), update).userState
        val effects = state.effects
        assertEquals(mapOf("1p" to listOf("4")), effects.listMap)
        assertEquals("view-1", effects.label)
        // A later update with another group keeps the first group's flags.
        val later = processor.runOperation(state, StateUpdate(flagMap = mapOf("tp" to mapOf("9" to true)))).userState.effects
        assertEquals(mapOf("1p" to listOf("4"), "tp" to listOf("9")), later.listMap)
    }

    /**
     * Builds a one-query document whose only condition on event "e" is predicate. It returns
     * whether toQueryState produces a state for an event with the given properties, i.e. whether
     * the event passes.
     */
    private fun matches(predicate: QJson, properties: Map<String, Any?>): Boolean {
        val doc = QueryDocument(mapOf("q" to QFunctionCall("cw", listOf(QString("e"), predicate))), emptyMap())
        val query = QueryInterpreter(ValueReader).parse(doc).getValue("q")
        return query.toQueryState(Event("e", properties), StateHolder.FACTORY.create { 0L }) != null
    }

    @Test
    fun pathComparisonsCompareTheValueAtThePath() {
        // The path ["t"] selects property "t". With the value 5, tg_ matches 6 but not 5, and tle_
        // matches 5 but not 6. e_ matches the equal string, and n_ matches only the unequal one.
        val path = QJson.QArray(listOf(QString("t")))
        fun call(name: String, value: QJson) = QFunctionCall(name, listOf(path, value))
        assertTrue(matches(call("tg_", QLong(5)), mapOf("t" to 6L)))
        assertFalse(matches(call("tg_", QLong(5)), mapOf("t" to 5L)))
        assertTrue(matches(call("tle_", QLong(5)), mapOf("t" to 5L)))
        assertFalse(matches(call("tle_", QLong(5)), mapOf("t" to 6L)))
        assertTrue(matches(call("e_", QString("x")), mapOf("t" to "x")))
        assertFalse(matches(call("n_", QString("x")), mapOf("t" to "x")))
        assertTrue(matches(call("n_", QString("x")), mapOf("t" to "y")))
    }

    @Test
    fun queriesWithUnknownCommandsOrWrongArityAreLeftOut() {
        // parse drops both broken and bad_arity without throwing, leaving only q1.
        val queries = QueryInterpreter(ValueReader).parse(document)
        assertEquals(setOf("q1"), queries.keys)
    }

    @Test(expected = ClassCastException::class)
    fun aBadLookupIndexTypeAbortsTheParse() {
        // ref gets the string "0" where an index type is expected. The ClassCastException escapes
        // parse, instead of the query being left out as in the previous test.
        QueryInterpreter(ValueReader).parse(document.copy(queries = mapOf("q" to QFunctionCall("ref", listOf(QString("0"))))))
    }

    @Test
    fun externalStateIsJoinedAndMergedBackPerSegment() {
        val processor = StateProcessor.FACTORY.create(ProcessorConfig(document, mapOf("q1" to "sport_readers")), ValueReader)
        // Keys without a configured segment, such as "other", are dropped. The returned JSON maps
        // q1 directly to its binding, without the segment-name level.
        val (first, json) = processor.parseExternalState(newState(), "{\"q1\": {\"sport_readers\": [\"p\", 3]}, \"other\": {\"x\": 1}}")
        assertEquals(setOf("q1"), first.userState.externalStateMap.keys)
        assertEquals("{\"q1\":[\"p\",3]}", json)
        val (second, _) = processor.parseExternalState(first.userState, "{\"q1\": {\"sport_readers\": [\"p\", 5]}}")
        // join keeps the larger count
        assertEquals("[\"p\",5]", StateJsonEncoder.toJsonTree(second.userState.externalStateMap.getValue("q1")).toString())
        // segmentNames is keyed by query name, so it holds q1 and not the dropped "other".
        assertTrue(processor.segmentNames.contains("q1"))
        assertFalse(processor.segmentNames.contains("other"))
    }
}
