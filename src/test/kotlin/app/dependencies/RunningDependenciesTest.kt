package app.dependencies

import android.net.Uri
import app.analytics.AnalyticsManager
import app.analytics.LibraryType
import com.welredor.android.Welredor
import config.awaitUntil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class RunningDependenciesTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val published = CopyOnWriteArrayList<JSONObject>()

    @After
    fun tearDown() {
        AnalyticsManager.INSTANCE.updateConsent(app, false, false, false)
        server.shutdown()
    }

    @Test
    fun aPageViewTrackedAfterTheSdkStartsIsProcessedAndPublished() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when {
                request.path!!.endsWith("/sdk-config.json") ->
                    MockResponse().setBody("""{"storageKey": "wiring", "debounceSeconds": 0}""")
                request.path == "/api/events/batch?debug=false" -> {
                    val batch = JSONArray(request.body.readUtf8())
                    val answers = JSONArray()
                    for (i in 0 until batch.length()) {
                        published += batch.getJSONObject(i)
                        answers.put(JSONObject().put("status", 201)
                            .put("result", JSONObject().put("status", "PUBLISHED").put("time", batch.getJSONObject(i).get("time"))))
                    }
                    MockResponse().setBody(answers.toString())
                }
                else -> MockResponse().setResponseCode(404)
            }
        }
        server.start()
        Welredor.defaultBaseUrl = server.url("/api/").toString()
        Welredor.defaultCdnBaseUrl = server.url("/cdn/").toString()
        AnalyticsManager.INSTANCE.init(app, LibraryType.WELREDOR)
        // An instance left by an earlier test talks to another server: withdrawing consent drops it
        AnalyticsManager.INSTANCE.updateConsent(app, false, false, false)
        AnalyticsManager.INSTANCE.updateConsent(app, false, true, false)
        val welredor = AnalyticsManager.INSTANCE.welredor!!
        awaitUntil { welredor.currentUserId().isNotEmpty() }

        welredor.trackPage(null, "Home", Uri.parse("https://example.com/home"), null)

        // The engine starts two seconds after the SDK, then the stored event is processed and sent
        val end = System.currentTimeMillis() + 60_000
        while (published.isEmpty() && System.currentTimeMillis() < end) Thread.sleep(50)
        val event = published.single()
        assertEquals("page_view", event.getString("name"))
        // Stamped by the event processor with the SDK's user and the session manager's session
        assertEquals(welredor.currentUserId(), event.getString("userId"))
        assertFalse(event.getString("sessionId").isEmpty())
        // Under the view id that the page tracker recorded
        assertFalse(event.optString("visitId").isEmpty())
    }
}
