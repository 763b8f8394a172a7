// Pending: passes once wip/i5b (app.data) and wip/i7 (EventProperties, ad.tracking) are merged and app/engagement/EngagementTracker.kt, EventSession.java, EventTracker.java, app/events3/EventPublisher.kt leave left-out.txt; then move to src/test/kotlin.
package app.events3

import ad.tracking.InMemoryAdRepository
import app.connectivity.NetworkErrorHandler
import app.events2.EventEntity
import app.metrics.ApiCallTracker
import app.metrics.Metric
import com.squareup.moshi.Moshi
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.event.api.EventApi
import config.ConfigProvider
import config.awaitUntil
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Observable
import io.reactivex.SingleTransformer
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOf
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class EventPublisherTest {
    private val server = MockWebServer()
    private val metrics = mutableListOf<Metric>()
    /**
     * The logger still invokes each message lambda, so the publisher's message-building code runs
     * during the test.
     */
    private val logger = object : logging.Logger {
        override fun write(priority: Int, throwable: Throwable?, message: () -> String) {
            message()
        }
    }
    /**
     * Adds no retries and no reporting. Every transformer returns its upstream unchanged, and
     * retryWhenConnected runs the block once, so the server's 400 reaches the publisher as it is.
     */
    private val passThrough = object : NetworkErrorHandler {
        override fun <T : Any> retryTransformer() = SingleTransformer<T, T> { it }
        override fun completableTransformer(report: Boolean, errorMessageFunc: () -> String) =
            CompletableTransformer { it }
        override fun <T : Any> singleTransformer(report: Boolean, errorMessageFunc: () -> String) =
            SingleTransformer<T, T> { it }
        override suspend fun <T> retryWhenConnected(block: suspend () -> T): T = block()
    }
    /**
     * Metrics passed to setEventListener are collected in the metrics list. Tracked calls just run
     * their block and return its value.
     */
    private val tracker = object : ApiCallTracker {
        override fun setEventListener(metric: Metric) {
            metrics.add(metric)
        }
        override fun <T : Any?> executeTracked(block: () -> T, metricFactory: (Long) -> Metric): T = block.invoke()
        override fun flush() {}
        override fun <T : Any?> trackApiCall(command: app.metrics.WebBridgeCommand, block: () -> T): T = block.invoke()
    }

    @After
    fun stop() = server.shutdown()

    /**
     * Every event belongs to user u1. The last argument holds UNPUBLISHED, the field the server's
     * status strings later replace, which makes the event pending.
     */
    private fun event(name: String) =
        EventEntity(0, "u1", name, Date(1_000), "s", "v", listOf("4"), mapOf("k" to "v"), "UNPUBLISHED")

    @Test
    fun pendingEventsGoOutInBatchesAndTakeTheServersStatus() {
        val moshi = Moshi.Builder().add(DateAdapter.a).build()
        // batchSize 2 splits the three pending events into a batch of a and b and a batch of c.
        // debounceSeconds 0 is what puts the calls on the zero-delay timer described below.
        val config = moshi.adapter(SdkConfiguration::class.java).fromJson("""{"batchSize":2,"debounceSeconds":0}""")!!
        val configProvider = object : ConfigProvider {
            override fun observeConfigFlow() = flowOf(config)
            override fun observeConfigSingle(): Observable<SdkConfiguration> = Observable.just(config)
        }
        val api = Retrofit.Builder().baseUrl(server.url("/"))
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            // Calls run on io: a call made on the debounce's zero-delay timer thread can be interrupted
            // by RxJava cancelling that timer after it has fired (InterruptedIOException).
            .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
            .build().create(EventApi::class.java)
        // The first response answers the two-event batch with one entry per event, in order. Their
        // status strings id-1 and id-2 become the ids stored for a and b.
        server.enqueue(MockResponse().setBody(
            """[{"status":200,"result":{"status":"id-1","time":"2024-01-31T12:00:00.000Z"}},""" +
                """{"status":200,"result":{"status":"id-2","time":"2024-01-31T12:00:00.000Z"}}]"""))
        // The second batch, holding only c, is rejected with a 400.
        server.enqueue(MockResponse().setResponseCode(400))
        val db = openSdkDatabase()
        val dao = db.eventDao()
        // All three events are stored before the publisher starts, so both batches come from rows
        // already pending.
        offMain { dao.addEvents(10, event("a"), event("b"), event("c")) }

        // Dispatchers.Unconfined runs launched coroutine work on the calling thread, without a
        // separate dispatcher pool.
        val publisher = EventPublisher(api, dao, passThrough, tracker, logger, configProvider, InMemoryAdRepository(),
            CoroutineScope(Dispatchers.Unconfined))
        // onError rethrows, so a publish error is not silently ignored.
        val disposable = publisher.publishEvents().subscribe({}, { throw it })
        // takeRequest waits up to five seconds for each batch.
        val first = server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()
        // If the second request never comes, the error message shows the request count and the
        // names still pending, which tells how far publishing got.
        val second = server.takeRequest(5, TimeUnit.SECONDS)?.body?.readUtf8() ?: error("no second request; requests: ${server.requestCount}, pending: ${offMain { dao.unpublishedEvents().blockingGet().map { it.name } }}")
        // The regex captures one word character after "name", so it matches these single-letter
        // names and checks their order within the first batch.
        assertEquals(listOf("a", "b"), Regex("\"name\":\"(\\w)\"").findAll(first).map { it.groupValues[1] }.toList())
        assertEquals(true, second.contains("\"name\":\"c\""))
        // c is marked INVALID once the 400 has come back, after a and b took their statuses
        awaitUntil { offMain { dao.unpublishedEvents().blockingGet().isEmpty() } }

        // The rejected batch is marked INVALID: neither pending nor among the user's events.
        assertEquals(listOf("id-1", "id-2"), offMain { dao.eventsForUser("u1").blockingGet() }.map { it.welredorId })
        // Nothing is pending, yet the count is still 3. The rejected row for c is kept rather than
        // deleted.
        assertEquals(0, offMain { dao.unpublishedEvents().blockingGet().size })
        assertEquals(3, offMain { dao.countEvents() })
        // The subscription is disposed before the database is closed, so the publisher stops using
        // the DAO first.
        disposable.dispose()
        db.close()
    }
}
