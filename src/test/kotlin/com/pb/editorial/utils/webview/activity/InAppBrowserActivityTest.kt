/*
 * Checks InAppBrowserActivity and CallbackInAppBrowserActivity under Robolectric by building each
 * one from an Intent that carries a URL and a title. The tests then read what reached the shadow
 * WebView and which header button is visible. The callback tests fetch the JavaScript interface
 * registered as "accountDeletionHandler" and call its closeReturnsWindow method by reflection with
 * a JSON payload. They then leave the screen and check the result code the activity set and that
 * it is finishing.
 */
package com.pb.editorial.utils.webview.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.util.AppPreferences
import com.pb.editorial.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BrowserTestApp::class)
class InAppBrowserActivityTest {

    /**
     * Builds the extras shared by most tests, without ARG_BACK_ENABLED. cls chooses the activity
     * class the Intent names.
     */
    private fun intent(cls: Class<*>) =
        Intent(RuntimeEnvironment.getApplication(), cls)
            .putExtra(InAppBrowserActivity.ARG_URL, "http://localhost/account/delete")
            .putExtra(InAppBrowserActivity.ARG_TITLE, "Delete account")

    @Test
    fun loadsItsUrlWithTheStoredJwtAndShowsTheTitle() {
        // Stored before the activity is built, because the test checks the page load immediately
        // after setup().
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setJwt("jwt-1")

        val activity = Robolectric.buildActivity(InAppBrowserActivity::class.java,
            intent(InAppBrowserActivity::class.java)).setup().get()

        val webView = activity.findViewById<WebView>(R.id.webView)!!
        assertEquals("http://localhost/account/delete", shadowOf(webView).lastLoadedUrl)
        // The JWT travels as a Bearer Authorization header on the load, while the URL stays
        // exactly as given.
        assertEquals("Bearer jwt-1", shadowOf(webView).lastAdditionalHttpHeaders["Authorization"])
        assertEquals("Delete account", activity.findViewById<TextView>(R.id.titleTextView)!!.text.toString())
        // Without ARG_BACK_ENABLED the close button shows instead of the back arrow.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.closeButton)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.browserBackButton)!!.visibility)
    }

    @Test
    fun openedAsTheSettingsScreenDoesItShowsTheBackArrowInsteadOfClose() {
        // Uses the urlKey, titleKey and backEnabledKey names for the extras. With back enabled set
        // to true, the two header buttons swap compared with the first test.
        val intent = Intent(RuntimeEnvironment.getApplication(), InAppBrowserActivity::class.java)
            .putExtra(InAppBrowserActivity.urlKey, "http://localhost/account/password")
            .putExtra(InAppBrowserActivity.titleKey, "Password")
            .putExtra(InAppBrowserActivity.backEnabledKey, true)
        val activity = Robolectric.buildActivity(InAppBrowserActivity::class.java, intent).setup().get()

        assertEquals("http://localhost/account/password", shadowOf(activity.browserWebView).lastLoadedUrl)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.browserBackButton)!!.visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.closeButton)!!.visibility)
    }

    @Test
    fun callbackBrowserReturnsOkWhenTheBridgeReportsDeletion() {
        val controller = Robolectric.buildActivity(CallbackInAppBrowserActivity::class.java,
            intent(CallbackInAppBrowserActivity::class.java)).setup()
        val activity = controller.get()

        // Returns the object the activity registered with addJavascriptInterface under this name,
        // which is the object page script would call.
        val bridge = shadowOf(activity.browserWebView).getJavascriptInterface("accountDeletionHandler")
        // The method is looked up by name and made accessible, so the call works whatever the
        // method's visibility is. The JSON string stands in for what the page sends.
        bridge.javaClass.getDeclaredMethod("closeReturnsWindow", String::class.java).apply { isAccessible = true }
            .invoke(bridge, "{\"isComplete\":true}")
        // Leaves by pressing back rather than the close button. After a complete report, the
        // activity is expected to finish with RESULT_OK.
        activity.onBackPressed()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(true, activity.isFinishing)
        // After a complete report, the title also switches to the account_deleted string.
        assertEquals(activity.getString(R.string.account_deleted),
            activity.findViewById<TextView>(R.id.titleTextView)!!.text.toString())
    }

    @Test
    fun callbackBrowserIgnoresAnIncompleteDeletion() {
        val activity = Robolectric.buildActivity(CallbackInAppBrowserActivity::class.java,
            intent(CallbackInAppBrowserActivity::class.java)).setup().get()

        val bridge = shadowOf(activity.browserWebView).getJavascriptInterface("accountDeletionHandler")
        bridge.javaClass.getDeclaredMethod("closeReturnsWindow", String::class.java).apply { isAccessible = true }
            .invoke(bridge, "{\"isComplete\":false}")
        // When isComplete is false, the close button leaves with RESULT_CANCELED.
        activity.findViewById<View>(R.id.closeButton)!!.performClick()

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(true, activity.isFinishing)
    }
}
