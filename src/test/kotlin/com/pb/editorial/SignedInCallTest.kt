/*
 * Signs in through the main screen's content client, stores the returned session in the app
 * preferences, gives the saved token back to the client, and then checks that the bookmark list
 * call succeeds with an empty list. The steps depend on their order: the session must be saved
 * before the token is read from preferences, and the token must be on the client before the
 * bookmark call. Each test pauses the choreographer and starts the server for the app, and
 * teardown undoes both.
 */
package com.pb.editorial

import app.util.AppPreferences
import com.quarelix.android.talnoro.addon.responses.models.AuthRequestBuilder
import com.quarelix.android.talnoro.addon.responses.models.AuthService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import start.startForApp
import stubserver.StubServer

/** The graph's content client sends a signed-in user's token to the stub server, served under a known host. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SignedInCallTest {
    private val server = StubServer()

    @Before
    fun setUp() {
        // Paused before any activity is built, so frames run only as a test moves the looper's
        // clock.
        ShadowChoreographer.setPaused(true)
        server.startForApp()
    }

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
        server.stop()
    }

    @Test
    fun aSignedInCallCarriesTheTokenToTheStubServer() = runBlocking {
        val client = Robolectric.buildActivity(MainActivity::class.java).create().get().talnoroApiClient
        val prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication())
        prefs.saveSession(client.loginWithCredential(AuthRequestBuilder(AuthService.Email)
            .setEmail("amy@mail.test").setPassword("amy-pass-1")).body())
        // The token comes from the saved session, not from the login response, so the call below
        // also depends on saveSession having stored it.
        client.refreshToken = prefs.getJwt()

        val bookmarks = client.getBookmarkAll()
        assertTrue("the stub server answered ${bookmarks.code()}", bookmarks.isSuccessful)
        assertEquals(emptyList<Long>(), bookmarks.body()!!.data)
    }
}
