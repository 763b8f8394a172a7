/*
 * Drives the article screen through its Compose semantics tree and its web views, using the app's
 * own graph and the stub server. Setup starts the server, runs the config reload screen until it
 * hands over to the home screen, and keeps that screen's client for direct API calls. open builds
 * an article screen and repeatedly lays out its Compose root until a web view holds a page with a
 * body. Other helpers then read that page, collect the tree's texts and tap nodes by text, and
 * each pass through idle moves the clock until a condition holds. Tests check content, bookmarks,
 * lifecycle, comments, sharing, the gallery, related articles, the member overlay and the ad slot.
 */
package com.pb.editorial.articles

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.topbar.ArticleFragmentCompose
import app.talnoro.api.TalnoroApiClient
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
import com.pb.editorial.ConfigReloadActivity
import com.pb.editorial.MainApplication
import com.pb.editorial.R
import com.pb.editorial.articles.gallery.GalleryActivity
import com.pb.editorial.login.LoginActivity
import com.quarelix.android.talnoro.addon.responses.models.AuthRequestBuilder
import com.quarelix.android.talnoro.addon.responses.models.AuthService
import kotlinx.coroutines.runBlocking
import models.Bookmark
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import start.resumeComposeFrames
import start.startForApp
import stubserver.StubServer

/** The article reader on the app's own graph and the stub server, opened as the feed opens it (by id). */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ArticleReaderTest {
    private val server = StubServer()
    /**
     * Set in setUp from the reload screen; it is used for the direct login and bookmark calls.
     */
    private lateinit var client: TalnoroApiClient

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true)
        // Called right after the choreographer is paused, before any screen is built.
        resumeComposeFrames()
        server.startForApp()
        // The mobile config as the app loads it before any article opens.
        AppState.getInstance().mobileConfig = null
        val reload = Robolectric.buildActivity(ConfigReloadActivity::class.java).setup().get()
        // The reload screen starts its next activity only after the config has loaded, so a
        // started intent is the sign that loading is done.
        idle { shadowOf(reload).peekNextStartedActivity() != null }
        // Takes the intent off the queue without launching it; the home screen itself is never
        // built.
        shadowOf(reload).nextStartedActivity // on to the home screen: the config is loaded
        client = reload.talnoroApiClient
    }

    @After
    fun tearDown() {
        ShadowChoreographer.setPaused(false)
        server.stop()
    }

    /** Lets the main looper and the frames run on (up to 30 s of the clock) until done. */
    private fun idle(done: () -> Boolean) {
        // Up to 600 rounds of 50 ms on the looper's clock give the 30 s limit, and each round also
        // sleeps 20 ms of real time so background threads can answer.
        for (step in 1..600) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // Checks once more after the last round, so a condition that turns true during the final
        // step still passes; otherwise the test fails with "timed out".
        assertTrue("timed out", done())
    }

    /**
     * Opens the article and waits for its page. The page's web view sits in a BoxWithConstraints,
     * which Compose builds as it lays the screen out; a phone lays it out in its draw pass, which
     * Robolectric skips, so each round lays out what the loaded article asked for.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun open(intent: Intent): ArticleActivity {
        val activity = Robolectric.buildActivity(ArticleActivity::class.java, intent).setup().get()
        // The Compose root may not exist yet, so the layout call is skipped until the fragment has
        // built it; the loop ends once any web view holds a page with a body.
        idle { compose(activity)?.measureAndLayoutForTest(); web(activity.window.decorView) != null }
        return activity
    }

    /**
     * Builds the intent the same way the feed does, with the article id under the screen's own
     * extra key.
     */
    private fun open(id: Long) = open(Intent(RuntimeEnvironment.getApplication(), ArticleActivity::class.java)
        .putExtra(ArticleActivity.getArticleIdKey(), id))

    /** The screen's Compose root, once the article's fragment has built it. */
    private fun compose(activity: ArticleActivity): ViewRootForTest? {
        // Depth-first search in child order that returns the first view implementing
        // ViewRootForTest.
        fun find(v: View): ViewRootForTest? = v as? ViewRootForTest
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(activity.window.decorView)
    }

    /**
     * Uses the unmerged tree, so each node keeps its own texts and actions rather than folding
     * them into a parent.
     */
    private fun root(activity: ArticleActivity): SemanticsNode = compose(activity)!!.semanticsOwner.unmergedRootSemanticsNode

    /**
     * Collects the node's trimmed Text entries, then its content descriptions, then the same from
     * every descendant in pre-order. An icon button with the description "Share" therefore
     * contributes "Share", even though it has no Text.
     */
    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text.trim() } ?: emptyList()) +
            (node.config.getOrNull(SemanticsProperties.ContentDescription) ?: emptyList()) + node.children.flatMap { texts(it) }

    /** Taps the innermost clickable node that shows the text. */
    private fun tap(activity: ArticleActivity, text: String) {
        // Children are searched before the node itself, so the deepest clickable match wins. If a
        // card and a button inside it both contain "Bookmark", the button is tapped. If nothing
        // matches, the !! throws.
        fun find(node: SemanticsNode): SemanticsNode? = node.children.firstNotNullOfOrNull { find(it) }
            ?: node.takeIf { it.config.getOrNull(SemanticsActions.OnClick) != null && text in texts(it) }
        find(root(activity))!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Runs the tasks the click posted, so an activity it starts is on the queue for the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The page that the article's web view shows (the video's web view has none loaded). */
    private fun web(v: View): String? = if (v is WebView) shadowOf(v).lastLoadDataWithBaseURL?.data?.takeIf { "<body>" in it }
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }

    /**
     * Asks the server rather than the screen, so waits can check what was really stored; the !!
     * fails on an empty body.
     */
    private fun bookmarks() = runBlocking { client.getBookmarkAll() }.body()!!.data

    @Test
    fun twoArticlesFromTheFeedEachShowTheirOwnTitleAuthorAndBody() {
        val markets = open(101)
        // Both screens stay alive together, so each assertion below shows that one screen's
        // content was not overwritten by the other's.
        val noodles = open(104)
        assertTrue(texts(root(markets)).toString(), texts(root(markets)).containsAll(listOf(
            "Quiet morning markets", "By Lee Wing · May 02, 2024")))
        assertTrue(web(markets.window.decorView)!!.contains("a noodle stand that opens at five"))
        assertTrue(texts(root(noodles)).toString(), texts(root(noodles)).containsAll(listOf(
            "A guide to street noodles", "By Ana Reyes · Apr 25, 2024")))
        assertTrue(web(noodles.window.decorView)!!.contains("Noodles in a clear broth"))
    }

    @Test
    fun bookmarkAsksAGuestToLogInAndASignedInReaderAddsThenRemovesIt() {
        val activity = open(103)
        tap(activity, "Bookmark")
        // nextStartedActivity removes the intent from the queue, so the null check below only sees
        // activities started later.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Only the login screen opens for a guest: no bookmark is sent.
        repeat(25) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        assertNull(shadowOf(activity).nextStartedActivity)
        // Every recorded request path is checked, so a bookmark call made in the background would
        // also fail the test.
        assertTrue(server.requests().toString(), server.requests().none { "/bookmarks/103" in it })

        val prefs = AppPreferences.getInstance(RuntimeEnvironment.getApplication())
        // Signs in through the client directly rather than through the login screen; the article
        // screen stays open throughout.
        prefs.saveSession(runBlocking { client.loginWithCredential(AuthRequestBuilder(AuthService.Email)
            .setEmail("amy@mail.test").setPassword("amy-pass-1")) }.body())
        client.refreshToken = prefs.getJwt()
        tap(activity, "Bookmark")
        val reader = (activity.supportFragmentManager.findFragmentById(R.id.mainContentContainer) as ArticleFragmentCompose).vm
        // Waits until both the view model's flag and the server's list agree, so the next tap
        // starts from a stored bookmark.
        idle { reader.bookmarked && bookmarks() == listOf(103L) }
        tap(activity, "Bookmark")
        idle { bookmarks().isEmpty() }
    }

    @Test
    fun aClosedArticleNoLongerFollowsLogouts() {
        // The controller is kept rather than just the activity, because the test drives the
        // lifecycle down to destroy.
        val screen = Robolectric.buildActivity(ArticleActivity::class.java, Intent(RuntimeEnvironment.getApplication(),
            ArticleActivity::class.java).putExtra(ArticleActivity.getArticleIdKey(), 103L)).setup()
        val reader = (screen.get().supportFragmentManager.findFragmentById(R.id.mainContentContainer) as ArticleFragmentCompose).vm
        // Waits until an article has loaded into the reader, so the cached bookmark added below
        // matches the article the reader holds.
        idle { reader.lastArticle != null }
        screen.pause().stop().destroy()
        // After the screen is gone, the cached bookmarks come to hold its article and a logout is asked for.
        val bookmark = Bookmark(103L)
        // Bookmark 103 matches the closed screen's article, so a reader that still reacted to the
        // logout would have a reason to set bookmarked.
        AppState.getInstance().items.add(bookmark)
        AppEvents.instance.requestLogout()
        repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        // The bookmark is removed before the assertion, so the shared AppState is cleared even if
        // the assertion fails.
        AppState.getInstance().items.remove(bookmark)
        assertFalse(reader.bookmarked)
    }

    @Test
    fun commentsOpenForThatArticle() {
        val article = open(102)
        tap(article, "Comments")
        // This is the intent the article screen built, so the comments screen is started with
        // exactly what the tap produced.
        val intent = shadowOf(article).nextStartedActivity
        val comments = Robolectric.buildActivity(CommentsActivity::class.java, intent).setup().get()
        val page = shadowOf(comments.findViewById<WebView>(R.id.webViewView)).lastLoadDataWithBaseURL
        // Passes only if the comments page loaded by the web view mentions that article's own
        // link.
        assertTrue(page.data, page.data.contains("https://site.example/2024/05/folding-chairs-design"))
    }

    @Test
    fun shareSendsTheArticleLink() {
        val activity = open(102)
        tap(activity, "Share")
        // The tap starts a chooser, and the share intent is carried inside it under EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the title, a newline, then the article link.
        assertEquals("The design of a folding chair\nhttps://site.example/2024/05/folding-chairs-design", share.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun theGalleryOpensAtTheTappedImageAndSharesIt() {
        val article = open(103)
        // Unlike tap, this checks the node before its children, so it returns the outermost
        // scrollable node that contains the caption.
        fun pager(node: SemanticsNode): SemanticsNode? = node.takeIf { it.config.getOrNull(SemanticsActions.ScrollToIndex) != null
            && "The shared kiln" in texts(it) } ?: node.children.firstNotNullOfOrNull { pager(it) }
        // Index 1 is the second image; the counter text below confirms the move before the tap.
        pager(root(article))!!.config[SemanticsActions.ScrollToIndex].action!!.invoke(1)
        idle { "2 / 3" in texts(root(article)) }
        tap(article, "Bowls drying on the rack")
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, shadowOf(article).nextStartedActivity).setup().get()
        assertEquals("Bowls drying on the rack", gallery.findViewById<android.widget.TextView>(R.id.captionText).text.toString())
        val pager = gallery.findViewById<RecyclerView>(R.id.galleryRecyclerView).layoutManager as LinearLayoutManager
        // Waits until the gallery list shows position 1, the same index that was tapped in the
        // article.
        idle { pager.findFirstVisibleItemPosition() == 1 }
        gallery.findViewById<View>(R.id.shareButton).performClick()
        idle { shadowOf(gallery).peekNextStartedActivity() != null }
        val share = shadowOf(gallery).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The text starts with the caption and a newline, followed by a link.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith("Bowls drying on the rack\nhttp://talnoro.com:"))
        // The image goes out as a content URI under the ShareProvider authority.
        assertTrue(share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().startsWith("content://com.pb.editorial.ShareProvider/shared/"))
    }

    @Test
    fun aRelatedArticleOpens() {
        val article = open(103)
        tap(article, "A guide to street noodles")
        // open(Intent) is reused, so this waits for the related article's own page before reading
        // it.
        val related = open(shadowOf(article).nextStartedActivity)
        assertTrue(web(related.window.decorView)!!.contains("Noodles in a clear broth"))
    }

    @Test
    fun aMembersOnlyArticleShowsTheClubOverlayToAGuest() {
        val activity = open(106)
        // The expected text comes from the app's string resource, so the check follows any change
        // to its wording.
        assertTrue(texts(root(activity)).toString(), activity.getString(R.string.become_bee_club_member) in texts(root(activity)))
        val page = web(activity.window.decorView)!!
        assertTrue(page.contains("Flour, water, salt and a slow rise."))
        // The page holds one sentence of the article but not the other, so a guest gets only part
        // of the body.
        assertFalse(page.contains("A simple loaf needs time"))
    }

    @Test
    fun theAdSlotAsksForAnAd() {
        open(101)
        // The request is seen through a failure line logged under "AppLogger"; if no such line
        // appears, idle times out.
        idle { ShadowLog.getLogsForTag("AppLogger").any { it.msg.startsWith("failed to load banner ads") } }
    }
}
