/*
 * Runs SyncEngine end to end with real state synchronisers, event processors, alias publisher and
 * database, and stubs for everything else. Events stored in the database pass through the script's
 * query q1 into a query state. That state is posted to a MockWebServer standing in for the state
 * API, and the server's reply is written back as external state and last-sent state. The stubs are
 * in-memory repositories that count writes, a no-op ad-tracking recorder, a metrics tracker that
 * just runs each block, fixed user, session and device ids, and Wi-Fi connectivity. An engine
 * factory that refuses to create engines completes the set.
 */
package app.engine.sync

import ad.tracking.AdTrackingRepository
import ad.tracking.EventPublished
import ad.tracking.EventTracked
import ad.tracking.Identification
import ad.tracking.ServerResponse
import app.connectivity.ConnectivityStatusSource
import app.data.Repository
import app.events2.EventEntity
import app.events3.EventProcessor
import app.events3.SegmentEventProcessor
import app.events3.SessionProvider
import app.events3.UserIdAndSessionId
import app.identify.AliasPublisher
import app.identify.UserIdRepository
import app.lookalike.LookalikeProvider
import app.metrics.ApiCallTracker
import app.metrics.Metric
import app.metrics.WebBridgeCommand
import app.querystate.syncedKeys
import app.report.ErrorReporter
import app.thirdparty.ThirdPartyDataEventProcessor
import app.thirdparty.ThirdPartyDataProcessor
import com.squareup.moshi.Moshi
import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.LookalikeData
import com.welredor.android.engine.model.QueryState
import com.welredor.android.identify.api.IdentifyApi
import com.welredor.android.state.PersistedState
import config.PassThroughErrors
import config.QuietAppLogger
import config.QuietLogger
import config.awaitUntil
import config.configProvider
import config.sdkApi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import jallelia.DefaultLegacyStateSynchroniser
import jallelia.StateSynchronizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.Dispatcher
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class SyncEngineTest {
    // "q1": at least two article views of the sport section make the segment "sport_readers"
    private val script = """
        {"queries": {"q1": {"f": "cw", "a": ["article_view", {"f": "y_", "a": [0, "sport"]}, {"f": "ge", "a": [2]}]}},
         "dependencies": {"article_view": ["q1"]},
         "properties": [["section"]],
         "segments": {"q1": "sport_readers"}}
    """

    /**
     * Holds one value in memory; read returns its toString. writes counts write calls atomically,
     * because they can arrive on Rx threads while the test polls.
     */
    private class Stored<T : Any>(var value: T? = null) : Repository<T> {
        val writes = java.util.concurrent.atomic.AtomicInteger()
        override fun get(): T? = value
        override fun read(): String? = value?.toString()
        override fun write(value: T) { this.value = value; writes.incrementAndGet() }
    }

    private val server = MockWebServer().apply { start() }
    private val db = openSdkDatabase("sync")
    private val moshi = Moshi.Builder().build()
    /**
     * Zero debounce seconds means query-state changes are not held back by a delay.
     */
    private val config = configProvider("""{"debounceSeconds": 0}""")
    private val errors = mutableListOf<String>()
    /**
     * Collects every reported message; the test ends by asserting that none arrived.
     */
    private val errorReporter = ErrorReporter { message, _ -> errors += message }
    /**
     * Runs each tracked block directly and records nothing, so API calls behave as unwrapped
     * calls.
     */
    private val metrics = object : ApiCallTracker {
        override fun setEventListener(metric: Metric) {}
        override fun <T : Any?> executeTracked(block: () -> T, metricFactory: (Long) -> Metric): T = block()
        override fun flush() {}
        override fun <T : Any?> trackApiCall(command: WebBridgeCommand, block: () -> T): T = block()
    }
    /**
     * Every subscription sees the same user-1 and session s1; the stored events carry session s0,
     * so the session attached later comes from here.
     */
    private val sessions = SessionProvider { Observable.just(UserIdAndSessionId("user-1", "s1")) }
    private val deviceId = DeviceIdProvider { DeviceId("device-1") }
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
     * These three hold, in order, the (user id, query states) pair, the (user id, state JSON)
     * received from the server, and the last PersistedState sent.
     */
    private val queryStates = Stored<Pair<String, Map<String, QueryState.StateSyncQueryState>>>()
    private val externalState = Stored<Pair<String, String>>()
    private val lastSent = Stored<PersistedState>()

    /**
     * The arguments are positional and must follow SyncEngine's constructor order. Both
     * synchronisers and the alias publisher talk to the same mock server through sdkApi.
     */
    private val engine = SyncEngine(
        moshi,
        io.reactivex.subjects.BehaviorSubject.create(),
        sessions,
        ScriptProvider { Observable.just(script) },
        config,
        StateSynchronizer(lastSent, externalState, deviceId, config, sdkApi(server), PassThroughErrors(), metrics) { 5_000L },
        DefaultLegacyStateSynchroniser(Stored(), deviceId, sdkApi(server), PassThroughErrors()),
        EventProcessor(sessions, metrics, Observable.never(), QuietAppLogger),
        SegmentEventProcessor(db.eventDao(), sessions, object : app.context.ClientContextProvider {
            override fun getClientContext(): Map<String, Any?> = emptyMap()
            override fun viewId(): String? = "v1"
        }, config, QuietLogger()),
        LookalikeProvider { Observable.just(LookalikeData(emptyList())) },
        object : ThirdPartyDataProcessor {
            override fun thirdPartyDataObservable(): Observable<Map<String, List<String>>> = Observable.just(emptyMap())
            override fun process(): Completable = Completable.complete()
            override fun refresh(): Completable = Completable.complete()
        },
        ThirdPartyDataEventProcessor { _, _ -> Completable.complete() },
        db.eventDao(),
        AliasPublisher(sdkApi<IdentifyApi>(server), db.aliasDao(), UserIdRepository(Stored("user-1"), QuietLogger(), object : dm.a_2<String> {
            override fun w() = "generated"
        }), PassThroughErrors(), QuietAppLogger, recorder, CoroutineScope(Dispatchers.Unconfined)),
        queryStates,
        Stored(),
        externalState,
        object : ConnectivityStatusSource {
            override fun observe(): Observable<ConnectivityStatusSource.ConnectionState> =
                Observable.just(ConnectivityStatusSource.ConnectionState.WIFI)
        },
        metrics,
        errorReporter,
        QuietAppLogger,
        object : EngineFactory {
            // Any use of createEngine or of the environment provider throws
            // UnsupportedOperationException.
            override fun createEngine(eventsPerMinute: Int): ScriptEngine = throw UnsupportedOperationException()
            override fun getEnvironmentProvider(): () -> Environment = { throw UnsupportedOperationException() }
            override fun getScheduler(): Scheduler = Schedulers.single()
        },
        deviceId,
        60,
        true
    )

    @After
    fun tearDown() {
        // Removes the trampoline computation scheduler installed in the test before closing the
        // database and server.
        RxJavaPlugins.reset()
        db.close()
        server.shutdown()
    }

    /**
     * An unpublished article_view for user-1 with only a section property; id 0 lets the database
     * assign one.
     */
    private fun view(section: String, time: Long) =
        EventEntity(0, "user-1", "article_view", Date(time), "s0", "v0", emptyList(), mapOf("section" to section), "UNPUBLISHED")

    @Test
    fun storedEventsBecomeSegmentsWhoseStateGoesToTheStateApiAndComesBackAsExternalState() {
        // Two of the three views are in "sport", which meets q1's threshold of two; the "news"
        // view does not count. 100 is the limit passed to addEvents.
        offMain { db.eventDao().addEvents(100, view("sport", 1), view("news", 2), view("sport", 3)) }
        // Copy-on-write because the dispatcher appends on the server's thread while the test
        // thread reads.
        val requests = java.util.concurrent.CopyOnWriteArrayList<Pair<String, JSONObject>>()
        // Records every path and JSON body, and answers each request with the same state
        // (sport_readers at ["p",1]) and timestamp 42.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request.path!! to JSONObject(request.body.readUtf8())
                return MockResponse().setBody("""{"userId": "user-1", "state": "{\"q1\": {\"sport_readers\": [\"p\", 1]}}", "timestamp": 42}""")
            }
        }

        // Timers fire as they are set: a user's first query state then always reaches its sync, which asks for
        // unseen events. On the computation threads, a query state that follows within the zero delay drops it.
        RxJavaPlugins.setComputationSchedulerHandler { Schedulers.trampoline() }
        // Stream errors go into the same list as reported errors, so the final empty-list
        // assertion also catches a failed run.
        val run = engine.run().subscribe({}, { errors += it.toString() })
        try {
            // Syncs overlap: the values are read once both syncs have asked, every answer is stored and the last
            // query state saved.
            awaitUntil {
                // The first condition needs the unseen-events request, the second a posted state
                // containing the segment. The write count must equal the request count, and the
                // saved query state must list q1 as synced.
                requests.any { it.first == "/state/sync?unseenEvents=true" } &&
                    requests.any { it.second.getString("state").contains("sport_readers") } &&
                    externalState.writes.get() == requests.size && queryStates.value?.second?.syncedKeys() == listOf("q1")
            }
        } finally {
            // Disposed in finally so the engine stops even when the wait times out.
            run.dispose()
        }

        // The first sync of a user also asks for the events the device has not seen (syncs may overlap)
        assertEquals(true, requests.any { it.first == "/state/sync?unseenEvents=true" })
        // Takes the first request whose posted state mentions the segment; requests made before q1
        // matched are skipped.
        val body = requests.first { it.second.getString("state").contains("sport_readers") }.second
        assertEquals("user-1", body.getString("userId"))
        assertEquals("device-1", body.getString("deviceId"))
        // The posted state carries the local count of two sport views, ["p",2], not the server's
        // reply of ["p",1].
        assertEquals("[\"p\",2]", JSONObject(body.getString("state")).getJSONObject("q1").getJSONArray("sport_readers").toString())
        assertEquals("user-1", externalState.value!!.first)
        assertEquals(listOf("q1"), queryStates.value!!.second.syncedKeys())
        // 42 comes from the timestamp in the mock server's reply.
        assertEquals(42L, lastSent.value!!.timestamp)
        assertEquals(emptyList<String>(), errors)
    }
}
