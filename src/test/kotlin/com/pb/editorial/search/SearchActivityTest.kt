/*
 * Drives the search screen end to end under Robolectric against a stub server started for the app.
 * Each test builds SearchActivity, submits a query through its SearchView, and then pumps the main
 * looper in short slices while real time passes, so work that arrives off the test thread gets
 * posted and run. The search helper waits until the result list holds the expected number of rows,
 * lays the list out at a fixed size and collects its non-blank texts. The idle helper waits the
 * same way on any condition and fails after ten seconds. The Choreographer is paused in setUp and
 * unpaused in tearDown, and the stub server's start and stop bracket every test.
 */
package com.pb.editorial.search

import android.app.SearchManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import com.pb.editorial.MainApplication
import com.pb.editorial.R
import com.pb.editorial.articles.ArticleActivity
import com.quarelix.android.talnoro.addon.responses.models.AuthRequestBuilder
import com.quarelix.android.talnoro.addon.responses.models.AuthService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import start.resumeComposeFrames
import start.startForApp
import stubserver.StubServer

/** Search on the app's own graph and the stub server: Retrofit's callbacks reach the screen on the main thread. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class SearchActivityTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own server. setUp
     * starts it and tearDown stops it.
     */
    private val server = StubServer()

    @Before
    fun setUp() {
        // The search field's popup re-aligns on every frame; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        resumeComposeFrames()
        server.startForApp()
    }

    @After
    fun tearDown() {
        // ShadowChoreographer's paused flag is global to the process, so it is cleared here to
        // keep later test classes from inheriting paused frames.
        ShadowChoreographer.setPaused(false)
        server.stop()
    }

    /**
     * Depth-first in child order: each TextView adds its text and each ViewGroup adds its
     * children's texts. Any other leaf view adds nothing. Empty texts are kept here, and search
     * drops them.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Submits the query as the user does and returns the titles that the list then shows. */
    private fun search(activity: SearchActivity, query: String, expected: Int): List<String> {
        // The second argument, true, fires the submit listener as pressing search does, rather
        // than only changing the field's text.
        activity.findViewById<SearchView>(R.id.searchView).setQuery(query, true)
        val list = activity.findViewById<RecyclerView>(R.id.resultList)
        // Polls for up to ten seconds. Each round advances the paused main looper's clock by 50
        // ms, which runs the tasks that are due, then sleeps 20 ms of real time so work on other
        // threads can post its results. The loop ends early once the adapter count equals
        // expected, e.g. 3 for "city". On timeout it falls through without failing, and the
        // caller's assertions judge the list.
        val deadline = System.currentTimeMillis() + 10_000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        } while (list.adapter!!.itemCount != expected && System.currentTimeMillis() < deadline)
        // Rows become child views only through layout, so the list is measured and laid out by
        // hand at 1080 by 6000 px. That is tall enough for every expected row to be attached
        // before texts walks them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 6000)
        assertEquals(View.VISIBLE, list.visibility)
        // Blank strings from empty TextViews are dropped, so callers compare only the texts that
        // are shown.
        return texts(list).filter { it.isNotBlank() }
    }

    /**
     * The second query's single result must replace the first query's three rows, not be added to
     * them. Checking for each query's own title and for the absence of the other's title catches
     * stale rows.
     */
    @Test
    fun twoSearchesInARowEachShowTheirOwnResults() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // Lets work posted during setup run before the first query is submitted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

        val city = search(activity, "city", 3)
        assertTrue(city.toString(), city.containsAll(listOf("Rooftop gardens above the city",
            "Quiet morning markets", "An archive of hand-painted posters")))
        assertFalse(city.toString(), "A guide to street noodles" in city)

        val noodles = search(activity, "noodles", 1)
        assertTrue(noodles.toString(), "A guide to street noodles" in noodles)
        assertFalse(noodles.toString(), "Rooftop gardens above the city" in noodles)
    }

    @Test
    fun aResultOpensItsArticle() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        search(activity, "noodles", 1)
        // Robolectric records a started Intent instead of launching the activity, so the test
        // builds ArticleActivity itself from the Intent the row click produced.
        activity.findViewById<RecyclerView>(R.id.resultList).getChildAt(0).performClick()
        val article = Robolectric.buildActivity(ArticleActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Waits until the article's WebView has been given HTML containing the expected text
        // through loadDataWithBaseURL. web returns null while there is no such WebView or load,
        // hence the comparison with true.
        idle { web(article.window.decorView)?.contains("Noodles in a clear broth") == true }
    }

    @Test
    fun bookmarkingAResultAddsItOnTheServer() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val client = activity.talnoroApiClient as TalnoroApiClient
        val prefs = AppPreferences.getInstance(activity)
        // Logs in through the same client instance the activity uses and saves the session in
        // preferences. It then copies the stored JWT onto the client, so the bookmark click below
        // happens with a logged-in session.
        prefs.saveSession(runBlocking { client.loginWithCredential(AuthRequestBuilder(AuthService.Email)
            .setEmail("amy@mail.test").setPassword("amy-pass-1")) }.body())
        client.refreshToken = prefs.getJwt()
        search(activity, "noodles", 1)
        // The click goes to the bookmark button inside the first row, not to the row itself;
        // clicking the row opens the article, as the previous test shows.
        activity.findViewById<RecyclerView>(R.id.resultList).getChildAt(0).findViewById<View>(R.id.bookmarkButton).performClick()
        // Asks the server for all bookmarks and repeats until the list is exactly the single id
        // 104.
        idle { runBlocking { client.getBookmarkAll() }.body()!!.data == listOf(104L) }
    }

    @Test
    fun aSearchIntentShowsEachResultOnce() {
        // Delivers the query as the system does, in an ACTION_SEARCH Intent with
        // SearchManager.QUERY, instead of typing it into the field.
        val intent = Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "noodles")
        val activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.resultList)
        idle { list.adapter!!.itemCount >= 1 }
        // Gives a second, duplicate response time to arrive before counting.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        // A count of 2 here would mean the same result was appended a second time.
        assertEquals(1, list.adapter!!.itemCount)
    }

    /**
     * Uses the same pumping as search, but for any condition. Unlike search, it checks done once
     * more after the loop and fails with "timed out" if it is still false after ten seconds.
     */
    private fun idle(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    /**
     * Searches depth-first for a WebView and returns the data of its last loadDataWithBaseURL
     * call. If a WebView has had no such call, the result is null and the search moves on to later
     * siblings.
     */
    private fun web(v: View): String? = if (v is WebView) shadowOf(v).lastLoadDataWithBaseURL?.data
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { web(g.getChildAt(it)) } }
}
