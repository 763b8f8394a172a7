/*
 * Runs the real MainActivity and MainApplication against a StubServer and walks the More tab: it
 * opens the tab from the home screen, reads the visible TextView texts, and taps rows to check
 * which activity, fragment or sheet each one brings up. The choreographer is paused in setUp, so
 * progress comes only from settle, which advances the main looper and also sleeps so that work on
 * other threads can finish. Signed-in tests log in through an activity's API client and store the
 * session in AppPreferences before the tab is opened.
 */
package app.settings

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import app.util.AppPreferences
import bookmarks2.BookmarksFragment
import com.pb.editorial.MainActivity
import com.pb.editorial.MainApplication
import com.pb.editorial.R
import com.pb.editorial.login.FormActivity
import com.pb.editorial.login.LoginActivity
import com.pb.editorial.login.RegisterActivity
import com.pb.editorial.utils.webview.activity.InAppBrowserActivity
import form.FormType
import app.util.OneTrustManager
import com.quarelix.android.talnoro.addon.responses.models.AuthRequestBuilder
import com.quarelix.android.talnoro.addon.responses.models.AuthService
import com.google.gson.JsonParser
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import savedproducts.SavedProductsFragment
import shopping.SelectionBottomSheet
import start.startForApp
import stubserver.StubServer
import java.time.Duration

/** The More tab on the home screen, signed out and signed in, on the app's own graph and the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MoreMenuJobTest {
    private val server = StubServer()
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        // The home screen redraws on every frame; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        // Started before any activity is built, since openMore waits for the app's config.
        server.startForApp()
    }

    @After
    fun tearDown() {
        // The paused state belongs to the shadow class rather than this test, so it is reset for
        // tests that run afterwards.
        ShadowChoreographer.setPaused(false)
        server.stop()
    }

    /**
     * Twenty rounds of 50 ms looper time plus 20 ms real sleep: one second on the main looper's
     * clock, and at least 400 ms of wall time for replies from other threads to be posted.
     */
    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        Thread.sleep(20)
    }

    /**
     * Only shown TextViews count, so hidden rows are left out; views of any other type add
     * nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Starts the home screen, opens the More tab and returns its fragment. */
    private fun openMore(): MoreMenuFragment {
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The tabs answer once the app has its config.
        start.settle(activity) { activity.findViewById<View>(R.id.btnProfile).hasOnClickListeners() }
        // Tapping the profile button opens the More tab; settle lets the fragment transaction and
        // its loads run.
        activity.findViewById<View>(R.id.btnProfile).performClick()
        settle()
        return shown()
    }

    /**
     * Looks in the child manager of the first top-level fragment; because T is reified, the cast
     * throws if a different fragment is shown.
     */
    private inline fun <reified T> shown(): T =
        activity.supportFragmentManager.fragments.first().childFragmentManager
            .findFragmentById(R.id.mainContentContainer) as T

    /** Taps the row and returns the screen it starts. */
    private fun tap(row: Int) = activity.findViewById<View>(row).let {
        it.performClick()
        settle()
        // Null when the row starts no activity, as with interests and saved articles, where the
        // result is ignored.
        shadowOf(activity).nextStartedActivity
    }

    @Test
    fun signedOutMoreOffersLogInAndRegister() {
        val rows = texts(openMore().requireView())
        assertTrue(rows.toString(), rows.containsAll(listOf("Log in", "Register", "Saved articles", "Terms of use")))
        assertFalse(rows.toString(), "Log out" in rows || "Profile" in rows)
        assertEquals(LoginActivity::class.java.name, tap(R.id.loginButton).component!!.className)
        assertEquals(RegisterActivity::class.java.name, tap(R.id.registerButton).component!!.className)
    }

    @Test
    fun signedInEachRowOpensWhatItSays() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as MainApplication
        val prefs = AppPreferences.getInstance(app)
        // The activity is only created, to reach its API client; runBlocking is needed because the
        // login call suspends.
        val client = Robolectric.buildActivity(MainActivity::class.java).create().get().talnoroApiClient
        prefs.saveSession(client.loginWithCredential(AuthRequestBuilder(AuthService.Email)
            .setEmail("ben@mail.test").setPassword("ben-pass-2")).body())
        // Ben has filled in the profile form, so the rows open their own screens rather than the form.
        client.refreshToken = prefs.getJwt()
        client.registerSuccess(JsonParser.parseString("""{"displayName": "Ben Ortiz", "interest": ["food"]}""").asJsonObject)
        // The callbacks are empty; the privacy row is later judged by the preference flag it
        // leaves behind.
        app.onetrustManager.startSdk(object : OneTrustManager.StartSdkCallback {
            override fun onStartSuccess() {}
            override fun onStartFailure() {}
        })
        val more = openMore()
        val rows = texts(more.requireView())
        // The display name given to registerSuccess appears as a row.
        assertTrue(rows.toString(), rows.containsAll(listOf("Ben Ortiz", "Profile", "Your interests", "Password", "Log out")))
        assertFalse(rows.toString(), "Log in" in rows)

        // Profile and interests read the profile-form config, which the start's renewal stores before the member profile.
        start.settle(activity) { prefs.getMemberProfile() != null }
        assertEquals(FormType.EditProfile, tap(R.id.profileButton).getSerializableExtra(FormActivity.EXTRA_FORM_CONTENT_TYPE))
        tap(R.id.interestsButton)
        // single() fails unless exactly one selection sheet was added to the More fragment.
        val sheet = more.childFragmentManager.fragments.filterIsInstance<SelectionBottomSheet>().single()
        assertTrue(texts(sheet.requireView()).containsAll(listOf("Culture", "Design", "Food")))
        // Dismissed so the next taps reach the More rows.
        sheet.dismiss()

        tap(R.id.savedArticlesButton)
        shown<BookmarksFragment>().requireView().findViewById<View>(R.id.backButton).performClick()
        settle()
        tap(R.id.savedProductsButton)
        shown<SavedProductsFragment>().requireView().findViewById<View>(R.id.toolbarBack).performClick()
        settle()
        // After both back buttons, the More fragment is shown again.
        assertTrue(shown<Any>() is MoreMenuFragment)

        tap(R.id.privacySettingsButton)
        assertTrue(app.getSharedPreferences("OTStandInConsent", Context.MODE_PRIVATE).getBoolean("interacted", false))
        // Terms opens an intent with the page as its data, while the password row goes to the
        // in-app browser with its URL as an extra.
        assertEquals("https://site.example/terms/", tap(R.id.termsButton).dataString)
        assertEquals(app.getString(R.string.password_url),
            tap(R.id.passwordButton).getStringExtra(InAppBrowserActivity.urlKey))

        tap(R.id.logoutButton)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.loggedOutLayout).visibility)
        // Logging out shows the signed-out layout and clears the stored session.
        assertFalse(prefs.isLoggedIn())
    }

    @Test
    fun failedInterestsEditLetsGoOfTheWindow() = runBlocking {
        val prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication())
        val client = Robolectric.buildActivity(MainActivity::class.java).create().get().talnoroApiClient
        prefs.saveSession(client.loginWithCredential(AuthRequestBuilder(AuthService.Email)
            .setEmail("ben@mail.test").setPassword("ben-pass-2")).body())
        client.refreshToken = prefs.getJwt()
        client.registerSuccess(JsonParser.parseString("""{"displayName": "Ben Ortiz", "interest": ["food"]}""").asJsonObject)
        // The same sign-in as the previous test, without starting the consent SDK.
        val more = openMore()
        start.settle(activity) { prefs.getMemberProfile() != null }
        tap(R.id.interestsButton)
        val sheet = more.childFragmentManager.fragments.filterIsInstance<SelectionBottomSheet>().single()
        // With the server stopped, the save from the sheet fails.
        server.stop()
        sheet.requireView().findViewById<View>(R.id.primaryButton).performClick()
        settle()
        // After the failure, the window must accept touches again and the progress bar must be
        // gone; otherwise the screen would stay blocked.
        assertEquals(0, activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        assertEquals(View.GONE, more.requireView().findViewById<View>(R.id.progressBar).visibility)
    }
}
