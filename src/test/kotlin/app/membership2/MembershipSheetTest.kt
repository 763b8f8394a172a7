package app.membership2

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.talnoro.api.TalnoroApiClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

// Compose's main-thread dispatcher is shared by the tests of one sandbox, and a test that ends with a
// dispatch still queued leaves it stalled; this test's effects (the page load) need a working one, so it
// runs in a sandbox of its own (the graphics mode is part of the sandbox's key).
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MembershipSheetTest {

    @Test
    fun sheetShowsTheMembersCardPageAndClosesOnDone() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val apiClient = TalnoroApiClient()
        var done = 0
        activity.setContent {
            BottomSheetScreen(url = "http://localhost/membership/card/1234", client = apiClient) { done++ }
        }
        shadowOf(Looper.getMainLooper()).idle()

        val webView = find(activity.window.decorView, WebView::class.java)!!
        assertEquals("http://localhost/membership/card/1234", shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)
        assertTrue(webView.settings.userAgentString.endsWith(" " + apiClient.userAgent))

        val root = find(activity.window.decorView, ViewRootForTest::class.java)!!.semanticsOwner.unmergedRootSemanticsNode
        assertTrue(texts(root).contains("Membership Card"))
        clickable(root).first { "Done" in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(1, done)
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    private fun clickable(node: SemanticsNode): List<SemanticsNode> =
        (if (node.config.getOrNull(SemanticsActions.OnClick) != null) listOf(node) else emptyList()) + node.children.flatMap { clickable(it) }

    private fun <T> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }
}
