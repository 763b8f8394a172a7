package com.pb.editorial.login

import android.os.Looper
import android.view.View
import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import com.google.android.material.textfield.TextInputEditText
import com.pb.editorial.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = AuthTestApp::class)
class LoginActivityTest {
    private val server = MockWebServer()

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun logsInFromTheEntryScreenThroughTheEmailForm() {
        server.start()
        AuthTestApp.client = TalnoroApiClient(baseUrl = server.url("/").toString())
        server.enqueue(MockResponse().setBody("""{"jwt_token":"jwt-2","user":{"id":9}}"""))
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager

        assertTrue(fragments.findFragmentById(R.id.fragmentContainer) is LoginFormFragment2)
        activity.findViewById<View>(R.id.register_btn).performClick()
        fragments.executePendingTransactions()
        activity.findViewById<TextInputEditText>(R.id.emailInput).setText("cy@example.com")
        activity.findViewById<TextInputEditText>(R.id.passwordInput).setText("pw")
        activity.findViewById<View>(R.id.loginButton).performClick()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (activity.isFinishing) return@repeat
            Thread.sleep(10)
        }

        assertTrue(activity.isFinishing)
        assertEquals(16, shadowOf(activity).resultCode)
        assertEquals("jwt-2", AppPreferences.getInstance(activity).getJwt())
    }
}
