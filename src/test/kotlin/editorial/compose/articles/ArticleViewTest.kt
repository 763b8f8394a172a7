/*
 * Renders the article-card composables on a Robolectric ComponentActivity and checks the texts
 * they add to the semantics tree. Each test builds a post from JSON with Gson and passes it to the
 * composables inside show. show sets the content and idles the main looper so composition runs. It
 * then finds the compose root view, walks its unmerged semantics tree depth first and returns
 * every text in tree order, which the tests compare as a flat list.
 */
package editorial.compose.articles

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.google.gson.Gson
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ArticleViewTest {

    /**
     * Only the object spliced in as specific changes between tests. The title always carries an
     * HTML entity, so a decoded title in the output shows the entity became an ampersand.
     */
    private fun post(specific: String) = Gson().fromJson(
        """{"id":7,"title":{"rendered":"Tom &amp; Jerry"},"talnoro_specific":$specific}""",
        TalnoroArticleResponse::class.java)

    @Test
    fun cardShowsTheFirstCategoryAboveTheDecodedTitleAndTheFirstDistrict() {
        val post = post("""{"categories":[{"name":"news","display":"News"},{"name":"food","display":"Food"}],
            "district":[{"name":"Wan Chai"},{"name":"Central"}]}""")
        val texts = show {
            Column {
                ArticleView.BaseLayout(post, false, null, f1.Composer.wrap(currentComposer), 0, 4)
                ArticleView.LocationContainer(post, null, f1.Composer.wrap(currentComposer), 0, 2)
            }
        }
        // Two categories and two districts go in, but exactly three texts come out: the first
        // category's display name in upper case, the decoded title, and the first district in
        // upper case.
        assertEquals(listOf("NEWS", "Tom & Jerry", "WAN CHAI"), texts)
    }

    @Test
    fun noDistrictDrawsNoLocation() {
        val texts = show {
            // An empty specific object has no district, so the location composable must add no
            // text node at all.
            ArticleView.LocationContainer(post("{}"), null, f1.Composer.wrap(currentComposer), 0, 2)
        }
        assertTrue(texts.isEmpty())
    }

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit): List<String> {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent(content = content)
        // Lets the pending composition run before the tree is read.
        shadowOf(Looper.getMainLooper()).idle()
        val root = findComposeRoot(activity.window.decorView) ?: error("no compose root")
        val out = mutableListOf<String>()
        fun walk(n: SemanticsNode) {
            // The unmerged tree reports each text node separately. Its depth-first order is the
            // order the assertions expect.
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            n.children.forEach(::walk)
        }
        walk(root.semanticsOwner.unmergedRootSemanticsNode)
        return out
    }

    private fun findComposeRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        // Searches the view hierarchy depth first and returns the first ViewRootForTest. It
        // returns null when there is none, which show turns into an error.
        if (v is ViewGroup) for (i in 0 until v.childCount) findComposeRoot(v.getChildAt(i))?.let { return it }
        return null
    }
}
