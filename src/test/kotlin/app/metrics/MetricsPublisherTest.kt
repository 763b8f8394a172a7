/*
 * Drives the metrics publisher against a mock HTTP server and a database from openSdkDatabase:
 * metrics are stored through the DAO first, then the publisher reads, sends and deletes them. The
 * dispatcher that answer installs records each request body, adds its path, and picks the status
 * code from the metric names in that request, so each test decides per chunk whether the server
 * accepts, refuses or fails it. Tests poll the DAO count and the recorded bodies with awaitUntil,
 * then dispose the subscription before asserting.
 */
package app.metrics

import app.context.PlatformProvider
import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import com.welredor.android.metrics.api.MetricApi
import config.PassThroughErrors
import config.QuietAppLogger
import config.awaitUntil
import config.configProvider
import config.sdkApi
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Collections
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MetricsPublisherTest {
    private val server = MockWebServer()
    private val db = openSdkDatabase()
    private val dao = db.metricDao()
    /**
     * Synchronized because the server's dispatcher thread appends to it while the test thread
     * reads it, both in awaitUntil and in the assertions.
     */
    private val bodies = Collections.synchronizedList(mutableListOf<JSONObject>())

    @After
    fun tearDown() {
        // Both tests have disposed their subscription before this runs, so the publisher is no
        // longer using the database when it closes.
        db.close()
        server.shutdown()
    }

    /**
     * Installs the dispatcher and starts the server, so each test calls it before building the
     * publisher; code receives the names of the metrics in one request and returns the status to
     * answer with.
     */
    private fun answer(code: (List<String>) -> Int) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // The request path, query included, is stored in the same JSON object so the
                // assertions can check the user id that the publisher put in the URL.
                val body = JSONObject(request.body.readUtf8()).put("path", request.path)
                bodies.add(body)
                val items = body.getJSONArray("metrics")
                return MockResponse().setResponseCode(code((0 until items.length()).map { items.getJSONObject(it).getString("name") }))
            }
        }
        server.start()
    }

    /**
     * A publish delay of zero lets the publisher send as soon as it has metrics; the batch limit
     * is the only setting the tests vary.
     */
    private fun publisher(batchSizeLimit: Int) = MetricsPublisher(
        sdkApi<MetricApi>(server), dao, PassThroughErrors(), QuietAppLogger,
        configProvider("""{"metricBatchSizeLimit":$batchSizeLimit,"metricPublishDelayInSeconds":0}"""),
        true, PlatformProvider(RuntimeEnvironment.getApplication())
    )

    // Subscribed off the main thread, where the SDK's configuration arrives: the pair that meets it
    // counts the stored metrics on the thread that emits it, and Room refuses the main thread.
    private fun publishing(batchSizeLimit: Int) = offMain { publisher(batchSizeLimit).publish().subscribe() }

    /**
     * Every name is stored with the same segment count, event count and client id, so all of them
     * share one context; that is why one path with client-1 and an event count of 12 are expected.
     */
    private fun store(vararg names: String) = names.forEach {
        offMain { dao.addMetric(4, 12, "client-1", it, 0.5, mapOf("main" to true), Date(1_000)) }
    }

    @Test
    fun storedMetricsAreSentInChunksAndRemoved() {
        answer { 204 }
        store("a", "b", "c")

        // Three metrics with a limit of two need at least two requests: one of two metrics, then
        // one with the metric left over.
        val publishing = publishing(batchSizeLimit = 2)
        // The count reaches zero only after each chunk was answered with 204 and its metrics were
        // deleted.
        awaitUntil { offMain { dao.count() } == 0 }
        publishing.dispose()

        val first = bodies.first()
        assertEquals("/metrics?userId=client-1", first.getString("path"))
        assertEquals(12, first.getJSONObject("context").getInt("eventCount"))
        assertEquals(2, first.getJSONArray("metrics").length())
        assertTrue(bodies.all { it.getJSONArray("metrics").length() <= 2 })
        val sent = bodies.flatMap { body -> (0 until body.getJSONArray("metrics").length()).map { body.getJSONArray("metrics").getJSONObject(it).getString("name") } }
        // The order across chunks is not fixed, so only the set of sent names is compared.
        assertEquals(setOf("a", "b", "c"), sent.toSet())
    }

    @Test
    fun aRefusedChunkIsDroppedAndAFailedOneKept() {
        // A limit of one makes each metric its own chunk, so the status depends on that metric's
        // name alone.
        answer { names -> if ("refused" in names) 400 else 500 }
        store("refused", "failed")

        val publishing = publishing(batchSizeLimit = 1)
        // Both conditions are needed: the count can drop to one as soon as the refused chunk is
        // deleted, before the failed chunk has even been sent.
        awaitUntil { offMain { dao.count() } == 1 && bodies.size >= 2 }
        publishing.dispose()

        // The context stays because its failed metric is still stored; single() also checks that
        // no second context appeared.
        val context = offMain { dao.observeContexts().blockingFirst() }.single()
        assertEquals(listOf("failed"), offMain { dao.observeMetricsByContext(context.id).blockingFirst() }.map { it.name })
    }
}
