/*
 * Checks that the tag strip composable renders the given tags and passes the clicked tag to its
 * callback. The tags are parsed from JSON with Gson and the composable is set on a Robolectric
 * activity. After the main looper is idled, every text in the unmerged semantics tree is collected
 * together with its node, so the test can read the labels and then invoke a click action on one of
 * them.
 */
package editorial.compose.articles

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
import com.google.gson.Gson
import com.quarelix.android.talnoro.articles.responses.models.ArticleTag
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TagScrollerTest {

    @Test
    fun showsTheTagsAndCallsBackWithTheClickedTag() {
        val tags = listOf("Politics", "Sports").map { Gson().fromJson("""{"name":"$it"}""", ArticleTag::class.java) }
        val clicked = mutableListOf<ArticleTag>()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            TagScrollerKt.TagScrollerView(tags, { tag: ArticleTag -> clicked += tag }, f1.Composer.wrap(currentComposer), 0)
        }
        shadowOf(Looper.getMainLooper()).idle()

        val nodes = textNodes(activity)
        val texts = nodes.map { it.first }
        // the strip repeats the tags: the first two items are the two tags in order
        assertEquals(listOf("Politics", "Sports"), texts.take(2))
        // Any items after the first two must be repeats of the same two names, however many there
        // are.
        assertTrue(texts.drop(2).all { it == "Politics" || it == "Sports" })

        // nodes[1] is the first Sports item. Invoking its OnClick semantics action acts like a
        // tap. The !! fails the test if the node has no click action.
        nodes[1].second.config[SemanticsActions.OnClick].action!!.invoke()
        // Idles again so any main-thread work the click scheduled has run before the callback list
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one callback, with the second tag object itself.
        assertEquals(listOf(tags[1]), clicked)
    }

    private fun textNodes(activity: ComponentActivity): List<Pair<String, SemanticsNode>> {
        val root = findComposeRoot(activity.window.decorView) ?: error("no compose root")
        val out = mutableListOf<Pair<String, SemanticsNode>>()
        fun walk(n: SemanticsNode) {
            // Pairs each text with the node that owns it, so a text's position can be used to
            // reach its click action.
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text to n }
            n.children.forEach(::walk)
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun findComposeRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findComposeRoot(v.getChildAt(i))?.let { return it }
        return null
    }
}
