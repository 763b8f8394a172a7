/*
 * Runs the engine built by d_2 against a one-query script. It is given Moshi, a stub factory that
 * returns the trampoline scheduler, and error sinks that both collect into errors. The factory's
 * engine and environment, and the last constructor argument, all throw if they are used. Each test
 * subscribes to observeQueryStates first, loads the script, starts a user with init or updateUser,
 * feeds events with processEvents, and reads the last emitted pair of user id and query states.
 */
package com.welredor.android.rhinoengine

import app.engine.sync.EngineFactory
import app.engine.sync.ScriptEngine
import app.events2.EventEntity
import app.events3.UserIdAndSessionId
import arrow.core.Either
import java.util.Date
import app.logging.Logger
import app.querystate.syncedKeys
import app.report.ErrorReporter
import com.squareup.moshi.Moshi
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.Event
import com.welredor.android.engine.model.LookalikeData
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test

class QueryEngineSessionTest {
    // "q1": at least two article views of the sport section make the segment "sport_readers"
    private val script = """
        {"queries": {"q1": {"f": "cw", "a": ["article_view", {"f": "y_", "a": [0, "sport"]}, {"f": "ge", "a": [2]}]}},
         "dependencies": {"article_view": ["q1"]},
         "properties": [["section"]],
         "segments": {"q1": "sport_readers"}}
    """

    /**
     * Collects messages from the ErrorReporter and from log writes at ERROR priority or above. The
     * first test requires it to stay empty.
     */
    private val errors = mutableListOf<String>()

    private val engine = d_2(
        Moshi.Builder().build(),
        object : EngineFactory {
            override fun createEngine(eventsPerMinute: Int): ScriptEngine = throw UnsupportedOperationException()
            override fun getEnvironmentProvider(): () -> Environment = { throw UnsupportedOperationException() }
            override fun getScheduler(): Scheduler = Schedulers.trampoline()
        },
        ErrorReporter { message, _ -> errors += message },
        object : Logger {
            override fun write(priority: Int, throwable: Throwable?, message: () -> String) {
                if (priority >= android.util.Log.ERROR) errors += message()
            }
        },
        { throw UnsupportedOperationException() }
    )

    /**
     * The timestamp, session and visit are fixed; only the section varies.
     */
    private fun view(section: String) = Event("article_view", mapOf("section" to section), "2026-01-01T00:00:00.000Z", "s1", "v1")

    /**
     * Starts or switches a session for the user. externalState is the JSON the server test passes
     * in, and defaults to "{}".
     */
    private fun session(userId: String, sessionId: String = "s1", externalState: String = "{}") =
        engine.updateUser(UserIdAndSessionId(userId, sessionId), true, externalState, emptyMap(), LookalikeData(emptyList()), true)

    /**
     * An event shaped as one already stored for the user, dated at epoch 0.
     */
    private fun stored(userId: String, section: String) =
        EventEntity(0, userId, "article_view", Date(0), "s0", "v0", emptyList(), mapOf("section" to section), "UNPUBLISHED")

    @Test
    fun storedAndNewEventsOfTheSessionBecomeSegments() {
        val states = engine.observeQueryStates().test()
        engine.loadScript(script)
        // as SyncEngine starts the engine: the user's stored states and events
        engine.init(UserIdAndSessionId("user-1", "s1"), Either.Right(emptyMap()), listOf(stored("user-1", "sport"), stored("user-1", "news")), emptyList(), "{}")
        // The stored events hold only one sport view, which is below the two q1 needs, so no query
        // is synced yet.
        assertEquals(emptyList<String>(), states.values().last().second.syncedKeys())

        // The stored sport view plus this new one makes two, so q1 becomes synced for user-1.
        engine.processEvents(listOf(view("sport")))
        val (userId, queryStates) = states.values().last()
        assertEquals("user-1", userId)
        assertEquals(listOf("q1"), queryStates.syncedKeys())
        assertEquals(mapOf("sport_readers" to true), queryStates.getValue("q1").i())
        assertEquals(emptyList<String>(), errors)
    }

    @Test
    fun anotherUserStartsFromNoStatesWhileANewSessionKeepsThem() {
        val states = engine.observeQueryStates().test()
        engine.loadScript(script)
        session("user-1")
        // Two sport views meet the threshold for user-1. Switching that user to session s2 keeps
        // q1 synced.
        engine.processEvents(listOf(view("sport"), view("sport")))
        session("user-1", "s2")
        assertEquals(listOf("q1"), states.values().last().second.syncedKeys())

        // A different user starts from empty states. One sport view is not enough for them, so
        // nothing is synced, and none of user-1's count carries over.
        session("user-2")
        engine.processEvents(listOf(view("sport")))
        val (userId, queryStates) = states.values().last()
        assertEquals("user-2", userId)
        assertEquals(emptyList<String>(), queryStates.syncedKeys())
    }

    @Test
    fun theServersStateCountsTowardsTheSegment() {
        val states = engine.observeQueryStates().test()
        engine.loadScript(script)
        // The server's binding for q1 carries a count of 1. Together with one local sport view,
        // the total reaches two.
        session("user-1", externalState = "{\"q1\": {\"sport_readers\": [\"p\", 1]}}")
        engine.processEvents(listOf(view("sport")))
        assertEquals(listOf("q1"), states.values().last().second.syncedKeys())
    }

    @Test
    fun deltaHoldsOnlyTheStatesThatChanged() {
        val states = engine.observeQueryStates().test()
        engine.loadScript(script)
        session("user-1")
        engine.processEvents(listOf(view("sport")))
        val before = states.values().last().second
        engine.processEvents(listOf(view("sport")))
        val after = states.values().last().second
        // Identical states give "{}". Compared with the one-view state, only q1 appears, carrying
        // the newer count of 2 and keyed by its segment name.
        assertEquals("{}", engine.getDelta(after, after))
        // The changed query's binding, in the form that comes back as external state
        assertEquals("{\"q1\":{\"sport_readers\":[\"p\",2]}}", engine.getDelta(after, before))
    }
}
