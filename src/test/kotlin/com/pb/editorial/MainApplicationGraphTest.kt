package com.pb.editorial

import android.os.Looper
import app.util.AppPreferences
import app.util.AppState
import com.pb.editorial.splash.SplashActivity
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

/**
 * The app start on the app's own graph (DaggerAppComponent, built by MainApplication): the splash
 * screen hands over to the main screen, which loads the config through the graph's content client
 * from the base-URL setting.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MainApplicationGraphTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // The home screen redraws on every frame; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        server.start()
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setBaseUrl(server.url("/").toString())
        AppState.getInstance().mobileConfig = null
    }

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
        server.shutdown()
    }

    @Test
    fun splashHandsOverAndMainLoadsTheConfig() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)

        server.enqueue(MockResponse().setBody("""{"website_url": "https://mag.example/"}"""))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals("/api/talnoro/v1/mobile-config", server.takeRequest(5, TimeUnit.SECONDS)?.path)
        var tries = 0
        while (AppState.getInstance().mobileConfig == null && tries++ < 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals("https://mag.example/", AppState.getInstance().mobileConfig?.websiteUrl)
    }
}
