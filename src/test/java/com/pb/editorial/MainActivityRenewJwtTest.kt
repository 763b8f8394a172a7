package com.pb.editorial

import android.os.Looper
import app.talnoro.api.TalnoroApiClient
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class MainActivityRenewJwtTest {
    private val server = MockWebServer()
    private val prefs get() = AppPreferences.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        // The home screen redraws on every frame; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        server.start()
        prefs.setBaseUrl(server.url("/").toString())
        AppState.getInstance().mobileConfig = null
        TestGraph.inject = { (it as MainActivity).apiClient = TalnoroApiClient(baseUrl = server.url("/").toString()) }
    }

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
        server.shutdown()
    }

    private fun awaitUntil(done: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun renewalStoresTheNewJwtAndARefusedOneLogsOut() {
        server.enqueue(MockResponse().setBody("""{"website_url": "https://mag.example/"}"""))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        server.takeRequest(5, TimeUnit.SECONDS)
        awaitUntil { AppState.getInstance().mobileConfig != null }
        val logouts = AppEvents.instance.logoutRequested.test()

        server.enqueue(MockResponse().setBody("""{"is_user_logged_in": true, "jwt_token": "renewed"}"""))
        activity.renewJwt()
        assertEquals("/api/token-refresh", server.takeRequest(5, TimeUnit.SECONDS)?.path)
        awaitUntil { prefs.getJwt() == "renewed" }
        assertEquals("renewed", prefs.getJwt())
        logouts.assertValueCount(0)

        server.enqueue(MockResponse().setResponseCode(401))
        activity.renewJwt()
        server.takeRequest(5, TimeUnit.SECONDS)
        awaitUntil { logouts.values().isNotEmpty() }
        logouts.assertValues(true)
    }
}
