package com.pb.editorial.login

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pb.editorial.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = AuthTestApp::class)
class LoginFormTest {
    private val server = MockWebServer()
    private lateinit var controller: ActivityController<AuthHostActivity>
    private val prefs get() = AppPreferences.getInstance(RuntimeEnvironment.getApplication())

    @Before
    fun setUp() {
        server.start()
        AuthTestApp.client = TalnoroApiClient(baseUrl = server.url("/").toString())
        controller = Robolectric.buildActivity(AuthHostActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun show(fragment: Fragment): View {
        controller.get().supportFragmentManager.beginTransaction().add(R.id.fragmentContainer, fragment).commitNow()
        return fragment.requireView()
    }

    private fun submit(view: View, email: String, password: String, button: Int) {
        view.findViewById<TextInputEditText>(R.id.emailInput).setText(email)
        view.findViewById<TextInputEditText>(R.id.passwordInput).setText(password)
        view.findViewById<View>(button).performClick()
    }

    /** Runs the main looper until the activity finishes or the toast shows (the call runs on OkHttp's thread). */
    private fun awaitOutcome() {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (controller.get().isFinishing || ShadowToast.getLatestToast() != null) return
            Thread.sleep(10)
        }
    }

    @Test
    fun goodCredentialsStoreTheTokenAndReportTheLogin() {
        server.enqueue(MockResponse().setBody("""{"jwt_token":"jwt-1","user":{"id":7,"email":"ann@example.com"}}"""))
        val view = show(LoginFormFragment())

        submit(view, "ann@example.com", "secret", R.id.loginButton)
        awaitOutcome()

        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/login_check", request.path)
        assertTrue(request.body.readUtf8().contains("\"_username\":\"ann@example.com\""))
        assertEquals("jwt-1", prefs.getJwt())
        assertTrue(prefs.isLoggedIn())
        val result = shadowOf(controller.get())
        assertEquals(16, result.resultCode)
        assertTrue(result.resultIntent.getBooleanExtra("com.talnoro.android.authentication.result", false))
    }

    @Test
    fun rejectedCredentialsStoreNothingAndShowTheServerMessage() {
        server.enqueue(MockResponse().setResponseCode(401).setBody("""{"code":401,"message":"Invalid credentials."}"""))
        val view = show(LoginFormFragment())

        submit(view, "ann@example.com", "wrong", R.id.loginButton)
        awaitOutcome()

        assertNull(prefs.getJwt())
        assertEquals("Invalid credentials.", ShadowToast.getTextOfLatestToast())
        assertTrue(!controller.get().isFinishing)
        assertEquals(View.GONE, view.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun anInvalidEmailIsNotSent() {
        val view = show(LoginFormFragment())

        submit(view, "not-an-email", "secret", R.id.loginButton)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, server.requestCount)
        assertNotNull(view.findViewById<TextInputLayout>(R.id.usernameContainer).error)
    }

    @Test
    fun registeringSignsTheNewUserIn() {
        server.enqueue(MockResponse().setBody("""{"jwt_token":"jwt-new","user":{"id":8,"email":"bo@example.com"}}"""))
        val view = show(RegisterFormFragment2())

        submit(view, "bo@example.com", "pw1", R.id.registerButton)
        awaitOutcome()

        val request = server.takeRequest(1, TimeUnit.SECONDS)!!
        assertEquals("/register", request.path)
        val body = request.body.readUtf8()
        assertTrue(body, body.contains("\"email\":\"bo@example.com\"") && body.contains("\"plainPassword\":\"pw1\""))
        assertEquals("jwt-new", prefs.getJwt())
        assertEquals(16, shadowOf(controller.get()).resultCode)
    }

    @Test
    fun theEntryScreenOpensTheEmailForm() {
        val view = show(LoginFormFragment2())

        view.findViewById<View>(R.id.register_btn).performClick()
        controller.get().supportFragmentManager.executePendingTransactions()

        assertTrue(controller.get().supportFragmentManager.findFragmentById(R.id.fragmentContainer) is LoginFormFragment)
    }
}
