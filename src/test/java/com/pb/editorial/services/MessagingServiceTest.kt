/*
 * Drives MessagingService directly under Robolectric. The first test feeds it two push messages
 * and reads the notification stream of AppEvents. Only the message with a link data entry should
 * be posted, carrying the notification's text as its message. The second test points the service's
 * api client at a MockWebServer and calls onNewToken twice. A logged-in reply stores the push
 * token and the renewed JWT with no logout, and a 401 reply makes the service request a logout.
 */
package com.pb.editorial.services

import android.os.Looper
import app.talnoro.api.TalnoroApiClient
import app.util.AppEvents
import app.util.AppPreferences
import com.google.firebase.messaging.RemoteMessage
import com.pb.editorial.TestApp
import com.pb.editorial.TestGraph
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class MessagingServiceTest {

    @Test
    fun pushWithLinkIsPostedAndOneWithoutIsNot() {
        // Resets the shared hook so that no client from an earlier test is injected into this
        // service.
        TestGraph.inject = {}
        val service = Robolectric.buildService(MessagingService::class.java).create().get()
        // test() subscribes a test observer now, so it captures only events posted after this
        // point.
        val posted = AppEvents.instance.notification.test()

        // This message has a title entry but no link, so nothing is expected to be posted for it.
        service.onMessageReceived(RemoteMessage(mapOf("title" to "no link"), RemoteMessage.Notification("ignored")))
        service.onMessageReceived(
            RemoteMessage(mapOf("link" to "https://mag.example/a/7"), RemoteMessage.Notification("New story")))

        posted.assertValueCount(1)
        assertEquals("https://mag.example/a/7", posted.values()[0].link)
        assertEquals("New story", posted.values()[0].message)
    }

    @Test
    fun newTokenRenewsTheLoginAndARefusedRenewalLogsOut() {
        val server = MockWebServer()
        server.start()
        // The service built below gets a client aimed at this test's server.
        TestGraph.inject = {
            MessagingServiceFieldInjector.injectApiClient(it as MessagingService, TalnoroApiClient(baseUrl = server.url("/").toString()))
        }
        val prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication())
        val logouts = AppEvents.instance.logoutRequested.test()
        val service = Robolectric.buildService(MessagingService::class.java).create().get()

        // This helper shares its name with config.awaitUntil, so the inner call is written with
        // its package to reach that helper instead of calling itself. Each wait first takes one
        // request with a five-second limit, then fully idles the main looper before every check.
        fun awaitUntil(done: () -> Boolean) {
            server.takeRequest(5, TimeUnit.SECONDS)
            config.awaitUntil {
                shadowOf(Looper.getMainLooper()).idle()
                done()
            }
        }

        // A logged-in reply carrying a new token, whose value is expected to end up in
        // preferences.
        server.enqueue(MockResponse().setBody("""{"is_user_logged_in": true, "jwt_token": "renewed"}"""))
        service.onNewToken("push-token")
        awaitUntil { prefs.getJwt() == "renewed" }
        assertEquals("push-token", prefs.getFirebaseToken())
        assertEquals("renewed", prefs.getJwt())
        logouts.assertValueCount(0)

        // A 401 answers the second renewal; logoutRequested is then expected to carry a single
        // true.
        server.enqueue(MockResponse().setResponseCode(401))
        service.onNewToken("push-token-2")
        awaitUntil { logouts.values().isNotEmpty() }
        logouts.assertValues(true)
        server.shutdown()
    }
}
