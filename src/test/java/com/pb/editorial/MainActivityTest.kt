/*
 * Checks that when MainActivity's first config request fails it shows a dialog, and that the
 * dialog's positive button retries the request and the retried response is stored in AppState. A
 * MockWebServer plays the backend. setUp points the stored base URL at the server, clears any
 * config left by earlier tests, and has TestGraph give the activity an api client aimed at an
 * unused host. Each wait first drains one request from the server, then advances the paused main
 * looper in small steps until its condition holds.
 */
package com.pb.editorial

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import app.talnoro.api.TalnoroApiClient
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
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import org.robolectric.shadows.ShadowAlertDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = TestApp::class)
class MainActivityTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        // The home screen redraws on every frame; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        server.start()
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setBaseUrl(server.url("/").toString())
        // AppState is a process-wide singleton, so this is cleared to make the assertNull below
        // see only what this test's requests stored.
        AppState.getInstance().mobileConfig = null
        // The lambda runs when Hilt injects the activity, replacing its api client before the
        // activity uses it.
        TestGraph.inject = { (it as MainActivity).apiClient = TalnoroApiClient(baseUrl = "https://unused.example/") }
    }

    @After
    fun tearDown() {
        // The paused choreographer is static state, so it is unpaused for the test classes that
        // run after this one.
        ShadowChoreographer.setPaused(false)
        server.shutdown()
    }

    /**
     * takeRequest waits up to five seconds for the next request and its result is ignored, so a
     * request that never comes only costs the timeout. Each check in awaitUntil first runs 50 ms
     * of main-looper time, which lets queued callbacks and paused frames run.
     */
    private fun awaitCall(done: () -> Boolean) {
        server.takeRequest(5, TimeUnit.SECONDS)
        awaitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            done()
        }
    }

    @Test
    fun failedConfigLoadAsksToRetryAndRetryStoresTheConfig() {
        // The first response fails the config load with 503; the second, queued behind it, answers
        // the retry.
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setBody("""{"website_url": "https://mag.example/"}"""))

        Robolectric.buildActivity(MainActivity::class.java).setup()
        awaitCall { ShadowAlertDialog.getLatestDialog() != null }
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        // The failed load has stored nothing.
        assertNull(AppState.getInstance().mobileConfig)

        // The positive button is expected to send the second request.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        awaitCall { AppState.getInstance().mobileConfig != null }

        // After a successful retry the dialog is no longer showing.
        assertEquals(false, dialog.isShowing)
        assertEquals("https://mag.example/", AppState.getInstance().mobileConfig?.websiteUrl)
    }
}
