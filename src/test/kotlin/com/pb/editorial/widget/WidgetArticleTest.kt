/*
 * Renders the WidgetArticle composable in a bare ComponentActivity, using an article parsed from
 * JSON with Gson. It then walks Compose's unmerged semantics tree to collect every text in order
 * and every node with a click action. The composable is called directly through WidgetArticleKt
 * with a wrapped current composer and two trailing integers. Its click callback is a dm.l_2
 * implementation that records each article it receives, so the test can check which instance the
 * card hands on.
 */
package com.pb.editorial.widget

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
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetArticleTest {

    @Test
    fun cardShowsThePostWithItsLocationAndHandsThePostOnWhenClicked() {
        val post = Gson().fromJson(
            """{"id":9,"title":{"rendered":"Night markets"},"talnoro_specific":{
                "categories":[{"name":"food","display":"Food"}],
                "district":[{"name":"Mong Kok","display":"Mong Kok"}]}}""",
            TalnoroArticleResponse::class.java)
        val clicked = mutableListOf<TalnoroArticleResponse>()
        val onClick = object : dm.l_2<TalnoroArticleResponse, Unit> {
            override fun invoke(p1: TalnoroArticleResponse) { clicked += p1 }
        }
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            WidgetArticleKt.WidgetArticle(post, onClick, null, f1.Composer.wrap(currentComposer), 0, 4)
        }
        // Runs the pending composition, so the semantics tree exists before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The unmerged tree keeps each text on its own node instead of folding it into a clickable
        // parent, so both the texts and the click node can be found separately.
        val root = findComposeRoot(activity.window.decorView)!!.semanticsOwner.unmergedRootSemanticsNode
        val texts = mutableListOf<String>()
        val clickable = mutableListOf<SemanticsNode>()
        // Pre-order walk: a node's own texts come before its children's texts, which fixes the
        // order asserted below.
        fun walk(n: SemanticsNode) {
            n.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            if (n.config.getOrNull(SemanticsActions.OnClick) != null) clickable += n
            n.children.forEach(::walk)
        }
        walk(root)
        // Category, title, then district. The category and district come from their display
        // values, upper-cased: "Food" becomes "FOOD" and "Mong Kok" becomes "MONG KOK". The title
        // is shown as given.
        assertEquals(listOf("FOOD", "Night markets", "MONG KOK"), texts)

        // single() also requires the card to have exactly one clickable node. Invoking its OnClick
        // action is what a tap does.
        clickable.single().config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        // assertSame requires the very instance that was rendered, not an equal copy.
        assertSame(post, clicked.single())
    }

    /**
     * Searches depth-first and returns the first view that implements ViewRootForTest, or null if
     * there is none.
     */
    private fun findComposeRoot(v: View): ViewRootForTest? {
        if (v is ViewRootForTest) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findComposeRoot(v.getChildAt(i))?.let { return it }
        return null
    }
}
