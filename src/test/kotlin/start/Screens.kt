package start

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.article.topbar.ArticleFragmentCompose
import app.util.AppPreferences
import com.pb.editorial.MainActivity
import com.pb.editorial.R
import com.pb.editorial.articles.ArticleActivity
import com.quarelix.android.talnoro.addon.responses.models.AuthRequestBuilder
import com.quarelix.android.talnoro.addon.responses.models.AuthService
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Signs a user in as a login does: the session from the app's own client is stored and its token handed to the client. */
fun MainActivity.signIn(email: String, password: String) = runBlocking {
    val prefs = AppPreferences.getInstance(this@signIn)
    prefs.saveSession(talnoroApiClient.loginWithCredential(AuthRequestBuilder(AuthService.Email)
        .setEmail(email).setPassword(password)).body())
    talnoroApiClient.refreshToken = prefs.getJwt()
}

/**
 * Lets the screen run, frames of 50 ms held to the clock, for ten frames and then until [done]
 * holds (at most thirty seconds). Robolectric draws no window, so the views inside Compose's
 * AndroidView that asked for a layout get it here, as Compose's draw pass gives it on a phone.
 */
fun settle(activity: Activity, done: () -> Boolean = { true }) {
    val deadline = System.currentTimeMillis() + 30_000
    var frames = 0
    while ((frames++ < 10 || !runCatching(done).getOrDefault(false)) && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        layOut(activity.window.decorView)
        Thread.sleep(20)
    }
}

/**
 * Closes the screens, ending their compositions, and lets the clock run out what Compose had queued,
 * so that the next test of the sandbox finds Compose's main dispatcher free.
 */
fun close(screens: List<ActivityController<*>>) {
    screens.forEach { it.pause().stop().destroy() }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
}

private fun layOut(view: View) {
    if (view.isLayoutRequested && view.width > 0) {
        view.measure(View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY))
        view.layout(view.left, view.top, view.right, view.bottom)
    } else if (view is ViewGroup) {
        for (i in 0 until view.childCount) layOut(view.getChildAt(i))
    }
}

/** The texts that the visible views under [view] show. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

fun <T> findAll(view: View, type: Class<T>): List<T> =
    (if (type.isInstance(view)) listOf(type.cast(view)) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { findAll(view.getChildAt(it), type) } else emptyList())

/** Taps the text as a user does: the tap lands on the nearest view that handles it. */
fun tap(root: View, text: String) {
    fun handler(view: View?): View? = if (view == null || view.isClickable) view else handler(view.parent as? View)
    findAll(root, TextView::class.java).filter { it.isShown && it.text.toString() == text }.firstNotNullOf { handler(it) }.performClick()
}

/** The resumed fragment of the type, wherever it sits in the activity's fragments. */
fun <T : Fragment> FragmentActivity.shown(type: Class<T>): T {
    fun all(manager: FragmentManager): List<Fragment> = manager.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }
    val found = all(supportFragmentManager).filter { type.isInstance(it) }
    return type.cast(found.lastOrNull { it.isResumed } ?: error("none resumed: $found"))
}

/** The id of the article that the article screen shows (null until it has loaded). */
fun ArticleActivity.shownArticle(): Long? =
    (supportFragmentManager.findFragmentById(R.id.mainContentContainer) as ArticleFragmentCompose).vm.article?.id
