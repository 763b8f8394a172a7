/*
 * Runs MainActivity on the app's own application class against a StubServer and tests the shopping
 * tab through the real screens. Each test starts the server for the app, builds the activity and
 * opens the tab. It waits with settle until a condition holds on the views, then checks views,
 * dialogs, started activities, the clipboard and the server's request log. The Choreographer stays
 * paused for the whole test and is released in tearDown. Tests that sign in or recreate the
 * activity reopen the tab afterwards, so each check reads freshly loaded screens.
 */
package shopping

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.bumptech.glide.R as GlideR
import com.pb.editorial.MainActivity
import com.pb.editorial.MainApplication
import com.pb.editorial.R
import com.pb.editorial.login.LoginActivity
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import savedproducts.SavedProductsFragment
import start.close
import start.findAll
import start.settle
import start.shown
import start.signIn
import start.startForApp
import start.tap
import start.texts
import stubserver.StubServer

/** The shopping tab on the app's own graph and the stub server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, qualifiers = "w360dp-h1600dp")
class ShoppingTabTest {
    private val server = StubServer()
    private lateinit var screen: ActivityController<MainActivity>
    /**
     * Reads screen on every access, so after the restore test replaces screen this returns the new
     * activity.
     */
    private val activity get() = screen.get()

    @Before
    fun setUp() {
        // The home screen redraws on every frame; frames then run only as the clock moves.
        ShadowChoreographer.setPaused(true)
        server.startForApp()
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    @After
    fun tearDown() {
        // The activity is closed before the server stops.
        close(listOf(screen))
        // Undoes the static pause set in setUp.
        ShadowChoreographer.setPaused(false)
        server.stop()
    }

    private fun openShopping() {
        // The tabs answer once the app has its config.
        settle(activity) { activity.findViewById<View>(R.id.btnShopping).hasOnClickListeners() }
        // Clicking before a listener is attached would do nothing, hence the wait above.
        activity.findViewById<View>(R.id.btnShopping).performClick()
        // The offers, which View all opens, come with a request of their own.
        settle(activity) { listed().isNotEmpty() && activity.findViewById<View>(R.id.tv_view_all).hasOnClickListeners() }
    }

    /** The names of the products that the listing page on screen shows, in order. */
    private fun listed(): List<String> = findAll(activity.shown(ShoppingListFragment2::class.java).requireView(), TextView::class.java)
        .filter { it.id == R.id.nameText }.map { it.text.toString() }

    /** Picks the option in the sheet that [opener] opens, and waits for the listing to begin with [shown]. */
    private fun choose(opener: View, option: String, shown: List<String>) {
        opener.performClick()
        settle(activity)
        // Taps the option by its text in the window of the most recently shown dialog, which is
        // the sheet the opener just showed.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, option)
        settle(activity) { listed().take(shown.size) == shown }
        assertEquals(shown, listed().take(shown.size))
    }

    @Test
    fun theTabShowsBannerSectionsAndProductsInTheChosenCurrency() {
        openShopping()
        // The banner image request is read from the tag under which the image library keeps its
        // target. Its string form must name the banner file.
        val banner = activity.findViewById<View>(R.id.iv_shopping_banner).getTag(GlideR.id.glide_custom_view_target_tag)
        assertTrue(banner.toString(), "banner-summer.jpg" in banner.toString())
        val sections = texts(activity.findViewById(R.id.rv_offers_content))
        assertTrue(sections.toString(), sections.containsAll(listOf("Canvas tote bag", "Linen work shirt")))
        assertTrue(texts(activity.findViewById(R.id.content)).containsAll(listOf("Leather card holder", "US$60")))
        // No request may carry a query parameter with an empty name.
        assertTrue(server.requests().toString(), server.requests().none { "?=" in it })

        activity.findViewById<View>(R.id.tv_currency).performClick()
        settle(activity)
        // Choosing HKD must redraw the prices in that currency and drop the US prices.
        tap(ShadowDialog.getLatestDialog().window!!.decorView, "HKD")
        settle(activity) { "HK$468" in texts(activity.findViewById(R.id.content)) }
        val prices = texts(activity.findViewById(R.id.content))
        assertTrue(prices.toString(), "HK$468" in prices && "US$60" !in prices)
    }

    @Test
    fun aListingComesBackWhenTheSystemRestoresTheApp() {
        openShopping()
        val state = Bundle()
        // The state is saved before pause, stop and destroy. The new controller is then set up
        // from that bundle, as when the system recreates the app.
        screen.saveInstanceState(state).pause().stop().destroy()
        screen = Robolectric.buildActivity(MainActivity::class.java).setup(state)
        openShopping()
        // After restoring, the listing starts with the same product as before.
        assertEquals("Canvas tote bag", listed().first())
    }

    @Test
    fun twoKeywordSearchesShowDifferentProductsAndAnEmptyOneSendsNothing() {
        openShopping()
        activity.findViewById<View>(R.id.iv_search).performClick()
        settle(activity)
        val search = findAll(activity.window.decorView, SearchView::class.java).single()

        // Passing true submits the query, which starts a search request.
        search.setQuery("canvas", true)
        settle(activity) { listed().size == 2 }
        assertEquals(listOf("Canvas tote bag", "Canvas high-top shoes"), listed())
        search.setQuery("woven", true)
        settle(activity) { listed() == listOf("Woven straw bag") }
        assertEquals(listOf("Woven straw bag"), listed())

        // Remembers the log size so only requests sent after the empty query are checked. None of
        // them may be a search.
        val sent = server.requests().size
        search.setQuery("", true)
        settle(activity)
        assertTrue(server.requests().drop(sent).toString(), server.requests().drop(sent).none { "/shopping/search" in it })
    }

    @Test
    fun aListingIsSortedTwoWays() {
        openShopping()
        // The default order comes first. Each sort must then change which products lead the
        // listing.
        assertEquals(listOf("Canvas tote bag", "Leather card holder", "Linen work shirt"), listed().take(3))
        choose(activity.shown(ShoppingListFragment2::class.java).requireView().findViewById(R.id.action_sort), "Price: low to high",
            listOf("Canvas tote bag", "Leather card holder", "Woven straw bag"))
        choose(activity.shown(ShoppingListFragment2::class.java).requireView().findViewById(R.id.action_sort), "Price: high to low",
            listOf("Linen work shirt", "Canvas high-top shoes", "Woven straw bag"))
    }

    @Test
    fun memberOffersShowTheirCodeToAMemberAndTheGateToAGuest() {
        openShopping()
        activity.findViewById<View>(R.id.tv_view_all).performClick()
        settle(activity) { "Market Example" in texts(activity.shown(ShoppingOffersFragment::class.java).requireView()) }
        val gate = activity.shown(ShoppingOffersFragment::class.java).requireView()
        // A guest sees each member offer behind a login gate instead of its code.
        assertEquals(listOf("Log in to view", "Log in to view"),
            findAll(gate, TextView::class.java).filter { it.id == R.id.textViewShopNow }.map { it.text.toString() })
        tap(gate, "Log in to view")
        // Tapping the gate starts LoginActivity, read from the shadow's next started activity.
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // After signing in, the test leaves through the home tab and reopens shopping so the
        // offers load again for a member.
        activity.signIn("amy@mail.test", "amy-pass-1")
        activity.findViewById<View>(R.id.btnHome).performClick()
        openShopping()
        activity.findViewById<View>(R.id.tv_view_all).performClick()
        settle(activity) { "Market Example" in texts(activity.shown(ShoppingOffersFragment::class.java).requireView()) }
        val code = "https://shop.example/offers/spring-bags"
        // A member sees the offer's code, and tapping it copies the text to the clipboard.
        tap(activity.shown(ShoppingOffersFragment::class.java).requireView(), code)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun savingAProductAsksAGuestToLogInAndKeepsAMembersOnTheServer() {
        openShopping()
        fun saveFirst() = findAll(activity.shown(ShoppingListFragment2::class.java).requireView(), View::class.java)
            .first { it.id == R.id.favoriteButton }.performClick()
        saveFirst()
        settle(activity)
        // Saving as a guest does not save; it starts LoginActivity instead.
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)

        // The login screen answers as after a login.
        activity.signIn("amy@mail.test", "amy-pass-1")
        // The result is delivered for the very intent that was started, so the activity treats it
        // as the answer to that login request.
        shadowOf(activity).receiveResult(login, 16, Intent().putExtra("com.talnoro.android.authentication.result", true))
        saveFirst()
        // Waits until the save request for product 501 is in the server log, then asks the API for
        // the saved ids to confirm the server kept it.
        settle(activity) { "POST /shopping/saved-products/save/501" in server.requests() }
        assertEquals(listOf(501), runBlocking { activity.talnoroApiClient.getShoppingSavedProductIds().body()!!.savedProducts })

        // The saved product must also appear on the saved-products screen reached from the other
        // tab.
        activity.findViewById<View>(R.id.btnMimeLix).performClick()
        settle(activity) { findAll(activity.window.decorView, TextView::class.java).any { it.isShown && it.text == "Saved products" } }
        tap(activity.window.decorView, "Saved products")
        settle(activity) { "Canvas tote bag" in texts(activity.shown(SavedProductsFragment::class.java).requireView()) }
        assertTrue(texts(activity.shown(SavedProductsFragment::class.java).requireView()).contains("Canvas tote bag"))
    }
}
