/*
 * Tests error recording with a quota, and batch publishing to a MockWebServer. The recorder and
 * the publisher share one DAO: recordError stores rows and publish sends the unpublished ones. The
 * recorder reads the time through a lambda over the mutable now field, so tests move time by
 * adding to now. publishUntil runs publish in a background coroutine, polls a condition and
 * cancels the job once it holds. Server responses must be enqueued before each publish.
 */
package errorreporting

import app.errormodel.ErrorEntity
import app.platform.Platform
import com.welredor.android.common.room.openSdkDatabase
import com.welredor.android.internal.errorreporting.api.ErrorsApi
import com.welredor.android.internal.errorreporting.db.model.HostApp
import config.PassThroughErrors
import config.QuietAppLogger
import config.configProvider
import config.sdkApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.delay
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ErrorReportingTest {
    private val server = MockWebServer().apply { start() }
    private val db = openSdkDatabase()
    private val dao = db.errorDao()
    /**
     * Milliseconds, as the quota test shows: adding 61_000 moves past the 60-second period.
     */
    private var now = 10_000_000L
    /**
     * The config allows at most two errors within any 60-second period.
     */
    private val recorder = ErrorReporter.create(dao, configProvider("""{"errorQuotaLimit":2,"errorQuotaPeriodInSeconds":60}""")) { now }
    private val publisher = ErrorPublisher(dao, sdkApi<ErrorsApi>(server), PassThroughErrors(), QuietAppLogger)

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    private fun error(message: String) = ErrorEntity(
        platform = Platform("android"), sdkVersion = "v1.8.1 (48)", qlRuntimeVersion = null,
        welredorJavascriptVersion = "js", timeStamp = Date(now), userId = "u1", errorMessage = message,
        stackTrace = "at a\nat b", additionDetails = null, hostApp = HostApp("app", "1.0"), device = "Acme (14)"
    )

    /**
     * A right result means the error was stored. A left holds a ReportResult.
     */
    private fun record(message: String) = runBlocking(Dispatchers.IO) { recorder.recordError(error(message)) }

    private fun publishUntil(done: () -> Boolean) = runBlocking {
        val job = launch(Dispatchers.IO) { publisher.publish() }
        // Polls every 20 ms for up to 10 seconds. If the condition never holds, withTimeout throws
        // and fails the test. The publishing job is cancelled rather than joined.
        withTimeout(10_000) { while (!done()) delay(20) }
        job.cancel()
    }

    private fun unpublished() = runBlocking(Dispatchers.IO) { dao.unpublishedErrors().first() }

    @Test
    fun errorsAreRecordedWithinTheQuotaAndPublished() {
        assertTrue(record("first").isRight())
        assertTrue(record("second").isRight())
        // A third error at the same instant is over the limit of two. It comes back as a left
        // holding ReportResult.Success.
        assertEquals(ErrorRecorder.ReportResult.Success, record("third").leftOrNull())

        server.enqueue(MockResponse().setResponseCode(204))
        // One 204 response is enough. Both stored errors must be marked published, so they went
        // out in a single request.
        publishUntil { unpublished().isEmpty() }

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/errors", request.path)
        val body = JSONArray(request.body.readUtf8())
        // The body is a JSON array in recording order. The refused third error never reaches it.
        assertEquals(listOf("first", "second"), (0 until body.length()).map { body.getJSONObject(it).getString("errorMessage") })
        // The stack trace is stored as one string and sent as an array of its lines, so index 1 is
        // the second line.
        assertEquals("at b", body.getJSONObject(0).getJSONArray("stackTrace").getString(1))
        assertEquals("app", body.getJSONObject(0).getJSONObject("hostApp").getString("appId"))
    }

    @Test
    fun errorsOlderThanTheQuotaPeriodNoLongerCount() {
        record("first")
        record("second")
        // First and second were stored at 10_000_000. At 10_030_000 both are still inside the 60 s
        // period, so the third is refused and not stored.
        now += 30_000
        assertEquals(ErrorRecorder.ReportResult.Success, record("third").leftOrNull())
        // At 10_061_000 both stored errors are more than 60 s old and stop counting, so the fourth
        // is stored.
        now += 31_000
        assertTrue(record("fourth").isRight())
    }

    @Test
    fun aRefusedBatchIsDroppedAndAFailedOneKept() {
        record("first")
        // A 400 response drops the batch: the first error leaves the unpublished list without
        // being resent.
        server.enqueue(MockResponse().setResponseCode(400))
        publishUntil { unpublished().isEmpty() }

        record("second")
        // A 503 response keeps the batch unpublished.
        server.enqueue(MockResponse().setResponseCode(503))
        publishUntil { server.requestCount == 2 }
        // requestCount already reaches 2 when the request arrives. The pause gives the publisher
        // time to handle the 503 before the rows are read.
        Thread.sleep(200)
        assertEquals(listOf("second"), unpublished().map { it.errorMessage })
    }
}
