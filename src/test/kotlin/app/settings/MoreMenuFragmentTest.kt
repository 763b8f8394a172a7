package app.settings

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import java.util.function.Consumer
import app.analytics.AnalyticsManager
import app.talnoro.api.TalnoroApiClient
import app.tracking.WelredorTracker
import app.util.AppPreferences
import app.util.PbOneTrustManager
import com.pb.editorial.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.annotation.Config
import com.pb.editorial.articles.HiltTestApp

@RunWith(RobolectricTestRunner::class)
@Config(application = HiltTestApp::class)
class MoreMenuFragmentTest {

    @Test
    fun logoutFromMenuClearsStoredLoginState() {
        val context = RuntimeEnvironment.getApplication() as Context
        val prefs = AppPreferences.FACTORY.create(context)
        prefs.setJwt("jwt-1")
        prefs.setNeedFillInForm(true)
        val apiClient = TalnoroApiClient()
        val tracker = WelredorTracker().apply {
            loggingManager = AnalyticsManager.INSTANCE
            userConfigHelper = prefs
        }
        MoreMenuHostActivity.injector = Consumer { fragment ->
            fragment.talnoroApiClient = apiClient
            fragment.mOneTrustManager = PbOneTrustManager(context, AnalyticsManager.INSTANCE)
            fragment.loggingManagerHelper = tracker
            fragment.loggingManager = AnalyticsManager.INSTANCE
        }
        val activity = Robolectric.buildActivity(MoreMenuHostActivity::class.java).setup().get()
        val fragment = MoreMenuFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.requireView().findViewById<TextView>(R.id.logoutButton).performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(prefs.isNeedFillInForm())
        assertNull(prefs.getMemberProfile())
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<LinearLayout>(R.id.loggedOutLayout).visibility)
    }
}
