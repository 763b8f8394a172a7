/*
 * Checks that a state sync whose HTTP call fails completes the stream instead of erroring, and
 * stores nothing. Two in-memory repositories capture what the synchronizer would persist. The
 * metrics tracker only runs the blocks it is given. The engine's factory methods throw, apart from
 * its scheduler, so any call into them raises an error. The synchronizer runs with zero debounce
 * against a MockWebServer, and its stream is observed with a TestObserver.
 */
package jallelia

import app.data.Repository
import app.engine.sync.DeviceId
import app.engine.sync.DeviceIdProvider
import app.engine.sync.EngineFactory
import app.engine.sync.QueryStateProvider
import app.engine.sync.ScriptEngine
import app.metrics.ApiCallTracker
import app.metrics.Metric
import app.metrics.WebBridgeCommand
import app.report.ErrorReporter
import com.squareup.moshi.Moshi
import com.welredor.android.engine.model.Environment
import com.welredor.android.engine.model.QueryState
import com.welredor.android.rhinoengine.d_2
import com.welredor.android.state.PersistedState
import config.PassThroughErrors
import config.QuietAppLogger
import config.configProvider
import config.sdkApi
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.concurrent.TimeUnit

class StateSynchronizerTest {
    /**
     * Keeps the last written value in a field; read gives its toString, or null before any write.
     */
    private class Stored<T : Any> : Repository<T> {
        var value: T? = null
        override fun get(): T? = value
        override fun read(): String? = value?.toString()
        override fun write(value: T) { this.value = value }
    }

    private val server = MockWebServer().apply { start() }
    private val lastSent = Stored<PersistedState>()
    private val externalState = Stored<Pair<String, String>>()
    private val metrics = object : ApiCallTracker {
        override fun setEventListener(metric: Metric) {}
        override fun <T : Any?> executeTracked(block: () -> T, metricFactory: (Long) -> Metric): T = block()
        override fun flush() {}
        override fun <T : Any?> trackApiCall(command: WebBridgeCommand, block: () -> T): T = block()
    }
    private val engine = d_2(
        Moshi.Builder().build(),
        object : EngineFactory {
            // Apart from the scheduler, every factory method throws. The trampoline scheduler runs
            // work on the calling thread, so the stream stays on the test thread.
            override fun createEngine(eventsPerMinute: Int): ScriptEngine = throw UnsupportedOperationException()
            override fun getEnvironmentProvider(): () -> Environment = { throw UnsupportedOperationException() }
            override fun getScheduler(): Scheduler = Schedulers.trampoline()
        },
        ErrorReporter { _, _ -> },
        QuietAppLogger,
        { throw UnsupportedOperationException() }
    )
    private val synchronizer = StateSynchronizer(
        lastSent, externalState, DeviceIdProvider { DeviceId("device-1") }, configProvider("""{"debounceSeconds": 0}"""),
        sdkApi(server), PassThroughErrors(), metrics
    ) { 5_000L }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aFailedSyncEndsTheSynchronisationQuietlyAndStoresNothing() {
        server.enqueue(MockResponse().setResponseCode(500))
        // BehaviorSubject replays its default to the new subscriber, so one state for user-1 with
        // one query is there at once.
        val states = BehaviorSubject.createDefault(
            "user-1" to mapOf("q1" to QueryState.StateSyncQueryState("c", mapOf("s" to true), true, true))
        )

        val sync = synchronizer.synchronise(engine, QueryStateProvider { states }, engine).test()

        // Waits up to 10 seconds. The stream must then complete, not error, after exactly one
        // request, with neither repository written.
        sync.awaitTerminalEvent(10, TimeUnit.SECONDS)
        sync.assertComplete()
        assertEquals(1, server.requestCount)
        assertNull(externalState.value)
        assertNull(lastSent.value)
    }
}
