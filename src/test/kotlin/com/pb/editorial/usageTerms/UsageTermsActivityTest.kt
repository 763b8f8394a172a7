package com.pb.editorial.usageTerms

import android.os.Looper
import android.view.View
import app.util.AppPreferences
import app.util.AppState
import com.google.gson.Gson
import com.pb.editorial.MainActivity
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
class UsageTermsActivityTest {

    @After
    fun tearDown() {
        AppState.getInstance().mobileConfig = null
    }

    @Test
    fun agreeingToTheTermsGoesOnToTheMainScreen() {
        AppState.getInstance().mobileConfig = Gson().fromJson(
            """{"usage_terms":{"version":7,"summary":"https://site.example/terms-summary"}}""", MobileConfig::class.java)
        val activity = Robolectric.buildActivity(UsageTermsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.agree_button).performClick()

        assertEquals(7L, AppPreferences.getInstance(activity).getPolicyRevisionAccepted())
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }
}
