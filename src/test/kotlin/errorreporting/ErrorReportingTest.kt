package errorreporting

import app.errormodel.ErrorEntity
import app.platform.Platform
import com.squareup.moshi.Moshi
import com.welredor.android.common.moshi.DateAdapter
import com.welredor.android.common.room.offMain
import com.welredor.android.common.room.openSdkDatabase
import com.welredor.android.config.api.model.SdkConfiguration
import com.welredor.android.internal.errorreporting.api.ErrorsApi
import com.welredor.android.internal.errorreporting.db.model.HostApp
import config.ConfigProvider
import config.PassThroughErrors
import io.reactivex.Observable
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
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ErrorReportingTest {
    private val server = MockWebServer().apply { start() }
    private val db = openSdkDatabase()
    private val dao = db.errorDao()
    private var now = 10_000_000L
    private val recorder = ErrorReporter.create(dao, quota(limit = 2, periodSeconds = 60)) { now }
    private val api = Retrofit.Builder()
        .baseUrl(server.url("/"))
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(DateAdapter.a).build()))
        .build()
        .create(ErrorsApi::class.java)
    private val logger = object : app.logging.Logger {
        override fun write(priority: Int, throwable: Throwable?, message: () -> String) {}
    }
    private val publisher = ErrorPublisher(dao, api, PassThroughErrors(), logger)

    @After
    fun tearDown() {
        db.close()
        server.shutdown()
    }

    private fun quota(limit: Int, periodSeconds: Long): ConfigProvider {
        val json = """{"errorQuotaLimit":$limit,"errorQuotaPeriodInSeconds":$periodSeconds}"""
        val configuration = Moshi.Builder().build().adapter(SdkConfiguration::class.java).fromJson(json)!!
        return object : ConfigProvider {
            override fun observeConfigFlow() = throw UnsupportedOperationException()
            override fun observeConfigSingle(): Observable<SdkConfiguration> = Observable.just(configuration)
        }
    }

    private fun error(message: String) = ErrorEntity(
        platform = Platform("android"), sdkVersion = "v1.8.1 (48)", qlRuntimeVersion = null,
        welredorJavascriptVersion = "js", timeStamp = Date(now), userId = "u1", errorMessage = message,
        stackTrace = "at a\nat b", additionDetails = null, hostApp = HostApp("app", "1.0"), device = "Acme (14)"
    )

    private fun record(message: String) = runBlocking(Dispatchers.IO) { recorder.recordError(error(message)) }

    private fun publishUntil(done: () -> Boolean) = runBlocking {
        val job = launch(Dispatchers.IO) { publisher.publish() }
        withTimeout(10_000) { while (!done()) delay(20) }
        job.cancel()
    }

    private fun unpublished() = runBlocking(Dispatchers.IO) { dao.unpublishedErrors().first() }

    @Test
    fun errorsAreRecordedWithinTheQuotaAndPublished() {
        assertTrue(record("first").isRight())
        assertTrue(record("second").isRight())
        assertEquals(ErrorRecorder.ReportResult.Success, record("third").leftOrNull())

        server.enqueue(MockResponse().setResponseCode(204))
        publishUntil { unpublished().isEmpty() }

        val request = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("/errors", request.path)
        val body = JSONArray(request.body.readUtf8())
        assertEquals(listOf("first", "second"), (0 until body.length()).map { body.getJSONObject(it).getString("errorMessage") })
        assertEquals("at b", body.getJSONObject(0).getJSONArray("stackTrace").getString(1))
        assertEquals("app", body.getJSONObject(0).getJSONObject("hostApp").getString("appId"))
    }

    @Test
    fun errorsOlderThanTheQuotaPeriodNoLongerCount() {
        record("first")
        record("second")
        now += 30_000
        assertEquals(ErrorRecorder.ReportResult.Success, record("third").leftOrNull())
        now += 31_000
        assertTrue(record("fourth").isRight())
    }

    @Test
    fun aRefusedBatchIsDroppedAndAFailedOneKept() {
        record("first")
        server.enqueue(MockResponse().setResponseCode(400))
        publishUntil { unpublished().isEmpty() }

        record("second")
        server.enqueue(MockResponse().setResponseCode(503))
        publishUntil { server.requestCount == 2 }
        Thread.sleep(200)
        assertEquals(listOf("second"), unpublished().map { it.errorMessage })
    }
}
