/*
 * Checks under Robolectric that tapping the agree button in UsageTermsSummaryFragment stores the
 * terms revision from the app's mobile config and hands control back to its host activity. The
 * test first puts a Gson-parsed config into the shared AppState singleton. It then hosts the
 * fragment in a minimal ActionCallback activity, drains the main looper so the view exists,
 * clicks, and checks AppPreferences and the host flag. tearDown clears the config so the singleton
 * does not carry it into other tests.
 */
package app.callback

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.util.AppPreferences
import app.util.AppState
import com.google.gson.Gson
import com.pb.editorial.R
import config.MobileConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UsageTermsSummaryFragmentTest {

    /**
     * The fragment's hand-on shows up here as run() setting agreed, which the test asserts on.
     */
    class Host : AppCompatActivity(), ActionCallback {
        var agreed = false

        override fun onCreate(savedInstanceState: android.os.Bundle?) {
            // The theme is set before super.onCreate so the AppCompat views inside the fragment
            // inflate with the app theme.
            setTheme(R.style.Theme_Editorial)
            super.onCreate(savedInstanceState)
        }

        override fun run() {
            agreed = true
        }
    }

    @After
    fun tearDown() {
        AppState.getInstance().mobileConfig = null
    }

    @Test
    fun agreeingStoresTheTermsRevisionAndHandsOnToTheHost() {
        // The version 42 here is the revision that the assertions after the click expect to find
        // stored and accepted.
        AppState.getInstance().mobileConfig = Gson().fromJson(
            """{"usage_terms":{"version":42,"summary":"https://site.example/terms-summary","learn_more":"https://site.example/terms"}}""",
            MobileConfig::class.java)
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val fragment = UsageTermsSummaryFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs work posted to the main looper during the commit, so the fragment's view is ready
        // before the click.
        shadowOf(Looper.getMainLooper()).idle()

        fragment.requireView().findViewById<View>(R.id.agree_button).performClick()

        assertEquals(42L, AppPreferences.getInstance(host).getPolicyRevisionAccepted())
        assertTrue(AppPreferences.getInstance(host).hasAcceptedPolicy(42L))
        assertTrue(host.agreed)
    }
}
