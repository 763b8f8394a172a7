/*
 * Adds a ComposeWebViewDialogFragment to a host activity and checks two things. The dialog it
 * shows must hold a WebView that loaded the URL passed to newInstance, and a back press on that
 * dialog must remove the fragment.
 */
package ui.webview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import com.pb.editorial.utils.webview.activity.BrowserTestApp
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(application = BrowserTestApp::class)
class ComposeWebViewDialogFragmentTest {

    /**
     * A depth-first search that returns the first WebView found, or null when the tree has none.
     */
    private fun findWebView(v: View): WebView? {
        if (v is WebView) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findWebView(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun showsItsUrlInTheDialogAndRemovesItselfOnDismiss() {
        val activity = Robolectric.buildActivity(DialogHostActivity::class.java).setup().get()
        val fragment = ComposeWebViewDialogFragment.newInstance("http://localhost/widget/more")
        // commitNow adds the fragment at once; the idle below then runs the posted main-looper
        // work, so the dialog exists before getLatestDialog.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "web").commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        val webView = findWebView(dialog.window!!.decorView)!!
        assertEquals("http://localhost/widget/more", shadowOf(webView).lastLoadedUrl)

        // After the back press and an idle, no fragment is found under the "web" tag any longer.
        dialog.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(activity.supportFragmentManager.findFragmentByTag("web"))
    }
}
