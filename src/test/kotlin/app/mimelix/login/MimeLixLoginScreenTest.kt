/*
 * Renders the login screen composable in a Robolectric ComponentActivity and inspects it through
 * Compose semantics instead of a compose test rule: find digs the ViewRootForTest out of the view
 * tree, texts and clickable walk the semantics nodes, and OnClick actions are invoked directly.
 * Started activities are read from the activity's shadow, one per call. The view model's result
 * handling is driven by feeding results back through the shadow, and events on the shared
 * AppEvents instance are watched with test observers.
 */
package app.mimelix.login

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.util.AppEvents
import com.pb.editorial.R
import com.pb.editorial.login.LoginActivity
import com.pb.editorial.login.RegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MimeLixLoginScreenTest {

    @Test
    fun loggedOutUserSeesJoinAndLogInAndEachOpensItsScreen() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = LoginViewModel(activity, null, activity.activityResultRegistry, AppEvents.instance)
        activity.setContent { MimeLixLoginScreen(viewModel) }
        // Idling the main looper lets the composition run, so the semantics tree is filled before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // The unmerged tree keeps each text on its own node, which texts and clickable rely on.
        val root = find(activity.window.decorView, ViewRootForTest::class.java)!!.semanticsOwner.unmergedRootSemanticsNode
        val login = activity.getString(R.string.bee_club_member_login)
        val register = activity.getString(R.string.bee_club_member_register)
        // The collected texts are the failure message, so a mismatch shows what the screen
        // actually holds.
        assertTrue(texts(root).toString(), texts(root).containsAll(listOf(activity.getString(R.string.bee_club_register_intro), login, register)))

        // Picks the first clickable node whose subtree holds the login label and runs its click
        // action.
        clickable(root).first { login in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        // nextStartedActivity removes the intent it returns, so the next check sees only the
        // activity started by the register click.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        clickable(root).first { register in texts(it) }.config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(RegisterActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun onlyASuccessfulLoginAsksForABookmarkRefreshAndASync() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val viewModel = LoginViewModel(activity, null, activity.activityResultRegistry, AppEvents.instance)
        // The observers attach before any login attempt, so every emission is captured.
        val bookmarks = AppEvents.instance.bookmarkChanged.test()
        val syncs = AppEvents.instance.syncRequested.test()

        viewModel.loginAction.invoke()
        val cancelled = shadowOf(activity).nextStartedActivityForResult
        // A cancelled result must leave the bookmark stream empty.
        shadowOf(activity).receiveResult(cancelled.intent, Activity.RESULT_CANCELED, null)
        bookmarks.assertNoValues()

        viewModel.loginAction.invoke()
        val loggedIn = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(loggedIn.intent, Activity.RESULT_OK, null)
        // Idled before asserting, so work that the result handler posts to the main thread has
        // run.
        shadowOf(Looper.getMainLooper()).idle()
        bookmarks.assertValue(true)
        // assertValue needs exactly one value, so neither stream emitted anything on the cancelled
        // attempt either.
        syncs.assertValue(true)
    }

    /**
     * Collects this node's texts and then its children's, depth first, in tree order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + node.children.flatMap { texts(it) }

    /**
     * A node is listed before its descendants, so first() finds the outermost clickable node that
     * matches.
     */
    private fun clickable(node: SemanticsNode): List<SemanticsNode> =
        (if (node.config.getOrNull(SemanticsActions.OnClick) != null) listOf(node) else emptyList()) + node.children.flatMap { clickable(it) }

    /**
     * Depth-first search from v that returns the first view that is an instance of type, or null
     * when there is none.
     */
    private fun <T> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }
}
