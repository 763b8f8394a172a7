/*
 * Drives the login and register screens through their views against the stub server, then checks
 * the result code, the toast and the saved session. start opens a screen, checks the label on its
 * first button and taps it. submit fills in the e-mail form, taps the given button and waits until
 * the screen finishes or a toast appears. Tests cover successful sign-in, server error messages, a
 * form check that needs no request, the social buttons with close, and registration.
 */
package com.pb.editorial.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.util.AppPreferences
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.pb.editorial.MainApplication
import com.pb.editorial.R
import config.awaitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import start.startForApp
import stubserver.StubServer

/** Sign-in and sign-up from their start screens, on the app's own graph and the stub server's users. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class LoginJobTest {
    /**
     * Built per test instance, so each test has its own server, started in setUp and stopped in
     * tearDown.
     */
    private val server = StubServer()

    @Before
    fun setUp() {
        server.startForApp()
    }

    @After
    fun tearDown() = server.stop()

    /** Opens the start screen and taps the button that says [label]. */
    private fun <T : Activity> start(type: Class<T>, label: Int): T {
        val activity = Robolectric.buildActivity(type).setup().get()
        // The same view id holds the e-mail button on both the login and the register screens; the
        // label check below confirms which one was found.
        val button = activity.findViewById<TextView>(R.id.register_btn)
        assertEquals(activity.getString(label), button.text)
        button.performClick()
        // Runs what the click posted, so the e-mail form is in place before submit fills it in.
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    /** Fills in the e-mail form, taps its button and waits until the screen closes or a toast shows. */
    private fun submit(activity: Activity, email: String, password: String, button: Int) {
        activity.findViewById<TextInputEditText>(R.id.emailInput).setText(email)
        activity.findViewById<TextInputEditText>(R.id.passwordInput).setText(password)
        activity.findViewById<View>(button).performClick()
        // The condition idles the main looper each time it is checked, so the server's answer is
        // delivered and the screen can close or show a toast.
        awaitUntil {
            shadowOf(Looper.getMainLooper()).idle()
            activity.isFinishing || ShadowToast.getLatestToast() != null
        }
    }

    @Test
    fun twoStubUsersSignInByEmail() {
        val prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication())
        // Signing in two different users in one test checks that the second session replaces the
        // first in the saved user.
        for ((email, password, name) in listOf(Triple("amy@mail.test", "amy-pass-1", "Amy Chan"),
                Triple("ben@mail.test", "ben-pass-2", "Ben Ortiz"))) {
            val activity = start(LoginActivity::class.java, R.string.label_continue_email)
            submit(activity, email, password, R.id.loginButton)
            assertEquals(16, shadowOf(activity).resultCode)
            // The display name is read from the saved preferences, so it proves the session was
            // stored and not just returned.
            assertEquals(name, prefs.getUser()!!.displayName)
        }
    }

    @Test
    fun aWrongPasswordShowsTheServersMessage() {
        val activity = start(LoginActivity::class.java, R.string.label_continue_email)
        submit(activity, "amy@mail.test", "not-her-pass", R.id.loginButton)
        // The toast shows the server's message as it came back.
        assertEquals("Invalid credentials.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun anEmptyPasswordIsCheckedByTheForm() {
        val activity = start(LoginActivity::class.java, R.string.label_continue_email)
        activity.findViewById<TextInputEditText>(R.id.emailInput).setText("amy@mail.test")
        // The password field stays empty, so the form rejects the tap before any request is sent.
        activity.findViewById<View>(R.id.loginButton).performClick()
        assertEquals(activity.getString(R.string.invalid_password),
            activity.findViewById<TextInputLayout>(R.id.passwordContainer).error.toString())
        assertFalse(AppPreferences.getInstance(activity).isLoggedIn())
    }

    @Test
    fun theSocialStandInsCancelAndCloseLeavesSignedOut() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.facebook_btn).performClick()
        activity.findViewById<View>(R.id.apple_btn).performClick()
        // Runs what the two clicks posted; the screen then has to stay open with its progress bar
        // hidden.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)

        // The same screen's next_btn is checked to carry the close label before it is tapped.
        val close = activity.findViewById<TextView>(R.id.next_btn)
        assertEquals(activity.getString(R.string.label_close), close.text)
        close.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun registeringANewUserSignsThemIn() {
        val activity = start(RegisterActivity::class.java, R.string.label_register_email)
        submit(activity, "cy@mail.test", "cy-pass-3", R.id.registerButton)
        assertEquals(16, shadowOf(activity).resultCode)
        // A stored JWT shows that registering also saved a session.
        assertNotNull(AppPreferences.getInstance(activity).getJwt())
    }

    @Test
    fun aUsedEmailShowsTheServersMessage() {
        val activity = start(RegisterActivity::class.java, R.string.label_register_email)
        // The address is already registered on the server, so registering fails even with a new
        // password.
        submit(activity, "amy@mail.test", "amy-pass-9", R.id.registerButton)
        assertEquals("This email is already registered.", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
