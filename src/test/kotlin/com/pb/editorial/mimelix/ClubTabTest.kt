package com.pb.editorial.mimelix

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import app.util.AppPreferences
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.pb.editorial.MainActivity
import com.pb.editorial.MainApplication
import com.pb.editorial.R
import com.pb.editorial.articles.ArticleActivity
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import shopping.ShoppingOffersFragment
import start.close
import start.findAll
import start.settle
import start.shownArticle
import start.shown
import start.signIn
import start.startForApp
import start.tap
import start.texts
import stubserver.StubServer

/**
 * A member's club tab on the app's own graph and the stub server. The card page loads from a
 * Compose effect, so this runs in a sandbox of its own (the graphics mode is part of its key), whose
 * Compose dispatcher no other screen test has left with a dispatch queued.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w360dp-h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ClubTabTest {
    private val server = StubServer()
    private val opened = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> open(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { opened += it }.setup().get()

    @Before
    fun setUp() {
        // The home screen redraws on every frame; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        server.startForApp()
    }

    @After
    fun tearDown() {
        close(opened)
        ShadowChoreographer.setPaused(false)
        server.stop()
    }

    private fun openClub(activity: MainActivity, until: () -> Boolean) {
        // The tabs answer once the app has its config.
        settle(activity) { activity.findViewById<View>(R.id.btnMimeLix).hasOnClickListeners() }
        activity.findViewById<View>(R.id.btnMimeLix).performClick()
        settle(activity, until)
    }

    /** The id of the article that the article screen opened with the intent shows. */
    private fun reads(intent: Intent): Long? {
        val reader = open(ArticleActivity::class.java, intent)
        settle(reader) { reader.shownArticle() != null }
        return reader.shownArticle()
    }

    @Test
    fun aMembersClubTabShowsItsPages() {
        val activity = open(MainActivity::class.java)
        activity.signIn("amy@mail.test", "amy-pass-1")
        val sections = listOf("Club reads", "The design of a folding chair", "Member offers", "15% off bags",
            "Club picks", "Canvas tote bag", "Saved articles", "No articles yet", "Saved products")
        openClub(activity) { texts(activity.shown(MimeLixHomeFragment::class.java).requireView()).containsAll(sections) }

        // Home: each section of the config with what it lists.
        val home = activity.shown(MimeLixHomeFragment::class.java).requireView()
        assertTrue(texts(home).toString(), texts(home).containsAll(sections))
        // A card opens its article.
        tap(home, "The design of a folding chair")
        assertEquals(102L, reads(shadowOf(activity).nextStartedActivity))
        // A section's "View all" opens it in its container screen.
        val section = findAll(home, TextView::class.java).first { it.id == R.id.sectionTitle && it.text == "Club reads" }
        (section.parent as View).findViewById<View>(R.id.sectionAction).performClick()
        val sectionIntent = shadowOf(activity).nextStartedActivity
        val container = open(MimeLixHomeContainerActivity::class.java, sectionIntent)
        settle(container) { "An archive of hand-painted posters" in texts(container.window.decorView) }
        assertTrue(texts(container.window.decorView).toString(), texts(container.window.decorView)
            .containsAll(listOf("Club reads", "The design of a folding chair", "An archive of hand-painted posters")))

        // Club articles: one opens in the article screen.
        tap(activity.window.decorView, "Articles")
        settle(activity) { "Inside a small ceramic studio" in texts(activity.shown(MimeLixArticlesFragment::class.java).requireView()) }
        val articles = activity.shown(MimeLixArticlesFragment::class.java).requireView()
        assertTrue(texts(articles).toString(), texts(articles).containsAll(listOf("The design of a folding chair",
            "Inside a small ceramic studio", "An archive of hand-painted posters")))
        tap(articles, "Inside a small ceramic studio")
        assertEquals(103L, reads(shadowOf(activity).nextStartedActivity))

        // Offers.
        tap(activity.window.decorView, "Offers")
        settle(activity) { "Market Example" in texts(activity.shown(ShoppingOffersFragment::class.java).requireView()) }
        val offers = texts(activity.shown(ShoppingOffersFragment::class.java).requireView())
        assertTrue(offers.toString(), offers.containsAll(listOf("all", "Shop Example", "Market Example")))
    }

    @Test
    fun theMembershipCardSheetShowsEachMembersCard() {
        val activity = open(MainActivity::class.java)
        val client = activity.talnoroApiClient
        for ((email, password, number) in listOf(Triple("amy@mail.test", "amy-pass-1", "TB-20417"),
                Triple("ben@mail.test", "ben-pass-2", "TB-20588"))) {
            activity.signIn(email, password)
            // The member has filled the club's form; the app stores the card link of the data-collection answer.
            val link = runBlocking {
                client.registerSuccess(JsonObject().apply {
                    addProperty("displayName", email.substringBefore('@'))
                    add("interest", JsonArray().apply { add("food") })
                })
                client.dataCollectionConfig().body()!!.memberCardMagicLink!!
            }
            AppPreferences.getInstance(activity).setMembershipCardLink(link)
            settle(activity) { activity.findViewById<View>(R.id.btnHome) != null }
            activity.findViewById<View>(R.id.btnHome).performClick()
            openClub(activity) { activity.findViewById<View>(R.id.membershipButton) != null }

            activity.findViewById<View>(R.id.membershipButton).performClick()
            settle(activity) { shadowOf(findAll(activity.window.decorView, WebView::class.java).single()).lastLoadedUrl != null }
            val card = findAll(activity.window.decorView, WebView::class.java).single()
            assertEquals(link, shadowOf(card).lastLoadedUrl)
            val page = client.httpClient.newCall(Request.Builder().url(link).build()).execute().body!!.string()
            assertTrue(page, number in page)
        }
    }
}
