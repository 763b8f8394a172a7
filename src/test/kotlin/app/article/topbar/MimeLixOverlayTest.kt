/*
 * Renders the overlay composable in a Robolectric activity over a plain text body, then inspects
 * the Compose semantics tree. It checks that the body, the membership heading and both button
 * labels are shown. It also checks that invoking each button's click action runs the matching
 * callback, in order. The tree is reached by searching the decor view for the Compose root, then
 * walking its unmerged semantics nodes.
 */
package app.article.topbar

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.pb.editorial.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MimeLixOverlayTest {

    @Test
    fun promptShowsOverTheContentAndItsButtonsCallBack() {
        val clicks = mutableListOf<String>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            MimeLixOverlayKt.MimeLixOverlay(
                r1.Modifier.a_5, true,
                click { clicks += "register" }, click { clicks += "more" },
                dm.p_2<f1.l_2, Int, Unit> { composer, _ ->
                    d1.TextKt.b("Article body", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 0x1FFFE)
                },
                f1.Composer.wrap(currentComposer), 0, 0,
            )
        }
        // Idling the main looper lets composition and the first layout finish before the semantics
        // tree is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The unmerged tree keeps child text nodes separate instead of folding them into their
        // clickable parent.
        val root = composeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        val texts = texts(root)
        val join = activity.getString(R.string.sign_up_login)
        val more = activity.getString(R.string.sign_up_more)
        assertTrue(texts.toString(), texts.containsAll(listOf("Article body", activity.getString(R.string.become_bee_club_member), join, more)))

        // The first clickable node whose subtree holds the label is taken as the button. Its
        // OnClick action is invoked directly, without a touch event.
        clickable(root).first { join in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        clickable(root).first { more in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(listOf("register", "more"), clicks)
    }

    /**
     * Collects texts depth first, the node's own before those of its children.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * Collects every node that carries an OnClick action, in depth-first order, so first picks the
     * outermost match.
     */
    private fun clickable(node: SemanticsNode): List<SemanticsNode> =
        (if (node.config.getOrNull(SemanticsActions.OnClick) != null) listOf(node) else emptyList()) + node.children.flatMap { clickable(it) }

    /**
     * Walks the view hierarchy depth first and returns the first Compose root found, or null if
     * there is none.
     */
    private fun composeRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) composeRoot(v.getChildAt(i))?.let { return it }
        return null
    }

    private fun click(action: () -> Unit) = object : dm.a_2<Unit> {
        override fun w() = action()
    }
}
