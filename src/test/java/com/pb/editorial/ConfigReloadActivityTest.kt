/*
 * Runs ConfigReloadActivity under Robolectric against a MockWebServer and checks three outcomes. A
 * good mobile-config response is stored in AppState, posted on AppEvents and leads to
 * MainActivity; a 500 answer or an unreachable server shows the error layout and stores nothing.
 * The request reaches the server at the base URL saved in AppPreferences rather than the one given
 * to the injected API client.
 */
package com.pb.editorial

import android.os.Looper
import android.view.View
import app.talnoro.api.TalnoroApiClient
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
import config.awaitUntil
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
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
class ConfigReloadActivityTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // The activity's request goes to this server, as the recorded path in the first test
        // shows.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setBaseUrl(server.url("/").toString())
        // AppState is a process-wide singleton, so the config is cleared before each test and the
        // null checks see only this test's result.
        AppState.getInstance().mobileConfig = null
        // Called with the activity being injected; it supplies the API client that the activity
        // uses.
        TestGraph.inject = {
            ConfigReloadInjectors.injectTalnoroApiClient(it as ConfigReloadActivity, TalnoroApiClient(baseUrl = "https://unused.example/"))
        }
    }

    @After
    fun tearDown() = server.shutdown()

    /**
     * Waits up to five seconds for the server to record a request, then idles the main looper
     * inside awaitUntil until the activity finishes or shows its error layout, and returns the
     * recorded path, or null if none arrived.
     */
    private fun awaitLoad(activity: ConfigReloadActivity): String? {
        val path = server.takeRequest(5, TimeUnit.SECONDS)?.path
        awaitUntil {
            shadowOf(Looper.getMainLooper()).idle()
            activity.isFinishing || activity.findViewById<View>(R.id.errorLayout)!!.visibility == View.VISIBLE
        }
        return path
    }

    @Test
    fun storesTheConfigAndOpensMain() {
        server.enqueue(MockResponse().setBody("""{"website_url": "https://mag.example/"}"""))
        // Subscribes before the activity starts so the posted config is captured.
        val posted = AppEvents.instance.mobileConfig.test()

        val activity = Robolectric.buildActivity(ConfigReloadActivity::class.java).setup().get()
        val path = awaitLoad(activity)

        // The request goes to the mobile-config path under the base URL from AppPreferences.
        assertEquals("/api/talnoro/v1/mobile-config", path)
        assertEquals("https://mag.example/", AppState.getInstance().mobileConfig?.websiteUrl)
        posted.assertValueCount(1)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun showsRetryOnServerErrorAndKeepsNoConfig() {
        server.enqueue(MockResponse().setResponseCode(500))

        val activity = Robolectric.buildActivity(ConfigReloadActivity::class.java).setup().get()
        awaitLoad(activity)

        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.errorLayout)!!.visibility)
        assertNull(AppState.getInstance().mobileConfig)
        // No activity is started after a failed load.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun showsRetryWhenTheServerCannotBeReached() {
        // Nothing listens on port 1: the request fails before any HTTP answer.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setBaseUrl("http://localhost:1/")
        // awaitLoad is not used here because no request ever reaches the mock server, and
        // takeRequest would wait its full five seconds.
        val activity = Robolectric.buildActivity(ConfigReloadActivity::class.java).setup().get()
        awaitUntil {
            shadowOf(Looper.getMainLooper()).idle()
            activity.findViewById<View>(R.id.errorLayout)!!.visibility == View.VISIBLE
        }
        assertNull(AppState.getInstance().mobileConfig)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
