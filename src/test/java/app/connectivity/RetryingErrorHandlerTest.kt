/*
 * Tests how RetryingErrorHandler retries, reports and waits for a connection, using a Retrofit
 * service backed by MockWebServer and a BehaviorSubject as the connectivity source. Computation
 * work runs on a TestScheduler, so backoff delays pass only when a test advances time, while I/O
 * work runs on the calling thread. Errors the handler reports are collected in a list for the
 * checks.
 */
package app.connectivity

import app.connectivity.ConnectivityStatusSource.ConnectionState
import app.data.ApiException
import app.report.ErrorReporter
import com.squareup.moshi.Moshi
import com.welredor.android.common.model.RequestError
import config.QuietLogger
import io.reactivex.Single
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import io.reactivex.subjects.BehaviorSubject
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET

@RunWith(RobolectricTestRunner::class)
class RetryingErrorHandlerTest {
    interface Api {
        @GET("thing")
        fun thing(): Single<String>
    }

    private val server = MockWebServer()
    /**
     * Virtual clock that replaces the computation scheduler, so retry delays elapse only through
     * advanceTimeBy.
     */
    private val time = TestScheduler()
    /**
     * Starts as WIFI, so the handler sees a connection unless a test pushes NOT_CONNECTED.
     */
    private val connection = BehaviorSubject.createDefault(ConnectionState.WIFI)
    private val reported = mutableListOf<Pair<String, Throwable?>>()
    private lateinit var api: Api
    private lateinit var handler: NetworkErrorHandler

    @Before
    fun setUp() {
        server.start()
        // Installed before the service and handler are built so their delays use the virtual
        // clock. Trampoline makes the HTTP call run on subscribe, which is why the request count
        // is already 1 right after test().
        RxJavaPlugins.setComputationSchedulerHandler { time }
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        api = Retrofit.Builder()
            .baseUrl(server.url("/"))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(Api::class.java)
        handler = RetryingErrorHandler(
            object : ConnectivityStatusSource {
                override fun observe() = connection
            },
            Moshi.Builder().build().adapter(RequestError::class.java),
            QuietLogger(),
            object : ErrorReporter {
                override fun report(str: String, throwable: Throwable?) {
                    reported += str to throwable
                }
            },
        )
    }

    @After
    fun tearDown() {
        // Resetting the hooks keeps the virtual scheduler out of other tests.
        RxJavaPlugins.reset()
        server.shutdown()
    }

    @Test
    fun serverErrorsAreRetriedWithDoublingBackoff() {
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setResponseCode(500))
        server.enqueue(MockResponse().setBody("ok"))

        // Trace: the first request gets 503 at once. The first retry waits 500 ms (nothing at 499,
        // the second request at 500) and gets 500. The next retry comes a further 1000 ms later
        // and gets ok, so the delay doubles.
        val result = api.thing().compose(handler.retryWhenConnected()).test()
        assertEquals(1, server.requestCount)
        time.advanceTimeBy(499, TimeUnit.MILLISECONDS)
        assertEquals(1, server.requestCount)
        time.advanceTimeBy(1, TimeUnit.MILLISECONDS)
        assertEquals(2, server.requestCount)
        time.advanceTimeBy(1000, TimeUnit.MILLISECONDS)

        result.assertValue("ok")
        assertEquals(3, server.requestCount)
    }

    @Test
    fun afterThreeRetriesTheErrorPassesOn() {
        // Four 503s cover the first attempt plus three retries, and ten seconds covers the growing
        // delays between them.
        repeat(4) { server.enqueue(MockResponse().setResponseCode(503)) }

        val result = api.thing().compose(handler.retryWhenConnected()).test()
        time.advanceTimeBy(10, TimeUnit.SECONDS)

        // Once the retries are spent, the last HttpException reaches the subscriber unchanged.
        result.assertError { it is HttpException && it.code() == 503 }
        assertEquals(4, server.requestCount)
    }

    @Test
    fun clientErrorsFailAtOnceAndAreReportedWithTheServersMessage() {
        server.enqueue(MockResponse().setResponseCode(400).setBody("{\"code\":\"bad_request\",\"message\":\"No such workspace\"}"))

        // A 400 is not retried, so there is one request. The lambda supplies the report message,
        // and the server's JSON body is decoded through the RequestError adapter into the reported
        // ApiException's message.
        val result = api.thing().compose(handler.handleErrors<String>(true) { "Error fetching thing" }).test()
        time.advanceTimeBy(10, TimeUnit.SECONDS)

        result.assertError(HttpException::class.java)
        assertEquals(1, server.requestCount)
        assertEquals("Error fetching thing", reported.single().first)
        assertEquals("No such workspace", (reported.single().second as ApiException).message)
    }

    @Test
    fun networkFailuresWaitForAConnection() {
        // Offline before subscribing: after the IOException the handler waits on the connection
        // subject rather than on a timer, so ten seconds of virtual time bring no second call.
        connection.onNext(ConnectionState.NOT_CONNECTED)
        var calls = 0
        val result = Single.fromCallable { if (++calls == 1) throw IOException("offline") else "ok" }
            .compose(handler.retryWhenConnected())
            .test()

        time.advanceTimeBy(10, TimeUnit.SECONDS)
        assertEquals(1, calls)
        // Once MOBILE arrives the call is retried and succeeds, and the network failure is never
        // reported.
        connection.onNext(ConnectionState.MOBILE)

        result.assertValue("ok")
        assertTrue(reported.isEmpty())
    }
}
