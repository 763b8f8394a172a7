/*
 * Feeds events stored in the database through EventProcessor.process3 and checks that they come
 * out stamped with the session provider's user and session. The d_2 object gets the script and
 * user-1 before processing starts, and is then passed to process3 twice. Its query states are also
 * mapped to segments through QuerySegmentsProvider. Stored events arrive through
 * EventAggregatorImpl's events stream. The test waits for the first processed batch, and then
 * checks that q1 is in the synced query states.
 */
package app.events3

import ad.tracking.AdTrackingRepository
import ad.tracking.EventPublished
import ad.tracking.EventTracked
import ad.tracking.Identification
import ad.tracking.ServerResponse
import app.engine.sync.EngineFactory
import app.engine.sync.QuerySegmentsProvider
import app.engine.sync.ScriptEngine
import app.events2.EventEntity
import app.metrics.ApiCallTracker
import app.metrics.Metric
import app.metrics.WebBridgeCommand
import app.querystate.syncedKeys
import app.querystate.toSegments
import app.report.ErrorReporter
import com.squareup.moshi.Moshi
import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.rhinoengine.d_2
import config.QuietAppLogger
import config.awaitUntil
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class EventProcessorTest {
    // "q1": at least two article views of the sport section make the segment "sport_readers"
    private val script = """
        {"queries": {"q1": {"f": "cw", "a": ["article_view", {"f": "y_", "a": [0, "sport"]}, {"f": "ge", "a": [2]}]}},
         "dependencies": {"article_view": ["q1"]},
         "properties": [["section"]],
         "segments": {"q1": "sport_readers"}}
    """

    private val db = openSdkDatabase("processing")
    /**
     * Accepts every ad-tracking call and discards it.
     */
    private val recorder = object : AdTrackingRepository {
        override suspend fun insertIdentification(tag: String, alias: String, priority: Int?, time: Date?, insertionResult: Identification.InsertionResult) {}
        override suspend fun insertEventList(events: List<EventPublished>) {}
        override suspend fun insertEventBatch(events: List<EventTracked>) {}
        override suspend fun publishIdentification(tag: String, alias: String, priority: Int?, serverResponse: ServerResponse) {}
        override suspend fun attachCohorts(provider: String, cohorts: List<String>) {}
        override suspend fun updateCohorts(currentCohorts: List<String>) {}
    }
    /**
     * Runs each block directly with no timing.
     */
    private val metrics = object : ApiCallTracker {
        override fun setEventListener(metric: Metric) {}
        override fun <T : Any?> executeTracked(block: () -> T, metricFactory: (Long) -> Metric): T = block()
        override fun flush() {}
        override fun <T : Any?> trackApiCall(command: WebBridgeCommand, block: () -> T): T = block()
    }
    /**
     * The factory's createEngine and environment provider throw when called, as does the last
     * lambda.
     */
    private val engine = d_2(
        Moshi.Builder().build(),
        object : EngineFactory {
            override fun createEngine(eventsPerMinute: Int): ScriptEngine = throw UnsupportedOperationException()
            override fun getEnvironmentProvider(): () -> Environment = { throw UnsupportedOperationException() }
            override fun getScheduler(): Scheduler = Schedulers.single()
        },
        ErrorReporter { _, _ -> },
        QuietAppLogger,
        { throw UnsupportedOperationException() }
    )

    @After
    fun tearDown() = db.close()

    /**
     * No user id and no session id are stored, so any user and session on the output were stamped
     * during processing.
     */
    private fun tracked(section: String) =
        EventEntity(0, null, "article_view", Date(), null, "v1", emptyList(), mapOf("section" to section), "UNPUBLISHED")

    @Test
    fun storedEventsReachTheSessionsEngineAndComeOutStampedWithUserAndSession() {
        // The script and user are set before the processor is built and subscribed, so the events
        // inserted below meet a loaded query.
        engine.loadScript(script)
        engine.updateUser(UserIdAndSessionId("user-1", "s1"), true, "{}", emptyMap(), LookalikeData(emptyList()), true)
        val processor = EventProcessor(
            SessionProvider { Observable.just(UserIdAndSessionId("user-1", "s1")) },
            metrics,
            EventAggregatorImpl(db.eventDao(), recorder, CoroutineScope(Dispatchers.Unconfined)).events,
            QuietAppLogger
        )
        // Subscribed before processing starts so the first batch is captured.
        val processed = processor.eventStream.test()
        // Each query-state emission becomes the user id paired with that state's segments.
        val run = processor.process3(engine, engine, QuerySegmentsProvider {
            engine.observeQueryStates().map { (userId, states) -> userId to states.toSegments() }
        }).subscribe()

        // Two sport views meet q1's threshold of two.
        offMain { db.eventDao().addEvents(100, tracked("sport"), tracked("sport")) }
        awaitUntil { processed.valueCount() > 0 }
        // Stopped once the first batch is seen; the assertions use only that batch.
        run.dispose()

        val events = processed.values().first()
        // Both events take user-1 and s1 from the SessionProvider, replacing the null user and
        // session they were stored with.
        assertEquals(listOf("user-1", "user-1"), events.map { it.userId })
        assertEquals(listOf("s1", "s1"), events.map { it.sessionId })
        assertEquals(listOf("q1"), engine.observeQueryStates().blockingFirst().second.syncedKeys())
    }
}
