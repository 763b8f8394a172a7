/*
 * Sets DialogWebView as an activity's Compose content after storing a JWT in the app's
 * preferences. It then checks that the dialog's WebView loaded the URL with a bearer header built
 * from that JWT, has an agent ending with the client's agent and has JavaScript on. Finally it
 * checks that a back press calls the dismiss callback exactly once.
 */
package webview.dialog

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

// In the sandbox of the club tab test (ClubTabTest), for the reason given there (a Compose dispatcher
// that another screen test may have left with a dispatch queued).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DialogWebViewTest {

    /**
     * Returns the first WebView in depth-first order, or null, so a dialog without one fails at
     * the !! below.
     */
    private fun findWebView(v: View): WebView? {
        if (v is WebView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findWebView(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun dialogLoadsTheUrlWithTheClientsAgentAndDismissesOnBack() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // "jwt-2" is stored before the client and the composable read it, and the header check
        // expects exactly "Bearer jwt-2".
        AppPreferences.getInstance(activity).setJwt("jwt-2")
        val apiClient = TalnoroApiClient()
        var dismissed = 0
        activity.setContent {
            DialogWebView("http://localhost/club/terms", apiClient) { dismissed++ }
        }
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        val webView = findWebView(dialog.window!!.decorView)!!
        assertEquals("http://localhost/club/terms", shadowOf(webView).lastLoadedUrl)
        assertEquals("Bearer jwt-2", shadowOf(webView).lastAdditionalHttpHeaders["Authorization"])
        // The agent must end with a space followed by getUserAgent2(), so the client's agent is
        // appended to whatever agent the WebView had.
        assertTrue(webView.settings.userAgentString.endsWith(" " + apiClient.getUserAgent2()))
        assertTrue(webView.settings.javaScriptEnabled)

        dialog.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // The count proves that the dismiss callback ran once for the single back press, not
        // twice.
        assertEquals(1, dismissed)
    }
}
