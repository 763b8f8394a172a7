/*
 * Runs MainActivity and the screens it starts against StubServer on the app's own application
 * class. The test sets up the session through its own TalnoroApiClient and checks the result in
 * prefs, AppState and the server's records. AppState and the preferences live as long as the
 * process, so each test starts and ends with them reset. Every activity built through launch is
 * recorded and destroyed afterwards. Frames are paused, so the screens move on only as settle
 * advances the main looper by 50 ms per poll. Tests that need a signed-in user call signIn before
 * launching MainActivity.
 */
package com.pb.editorial

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.home.HomeFragment
import app.settings.MoreMenuFragment
import app.talnoro.api.TalnoroApiClient
import app.util.AppPreferences
import app.util.AppState
import bookmarks2.BookmarksFragment
import com.google.gson.JsonParser
import com.pb.editorial.articles.ArticleActivity
import com.pb.editorial.login.FormActivity
import com.pb.editorial.login.LoginActivity
import com.pb.editorial.usageTerms.UsageTermsActivity
import com.quarelix.android.talnoro.addon.requests.models.PageIdRequest
import com.quarelix.android.talnoro.addon.responses.models.AuthRequestBuilder
import com.quarelix.android.talnoro.addon.responses.models.AuthService
import com.quarelix.android.talnoro.addon.responses.models.ListFormField
import com.quarelix.android.talnoro.addon.responses.models.StringFormField
import com.google.android.material.textfield.TextInputEditText
import config.awaitUntil
import form.FormType
import kotlinx.coroutines.runBlocking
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import start.findAll
import start.shownArticle
import start.startForApp
import start.tap
import start.texts
import stubserver.StubServer

/** MainActivity keeps the signed-in session: renewal, profile form, bookmarks, logout, usage terms. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MainActivitySessionTest {
    private val server = StubServer()
    /**
     * The getter looks the instance up again on each use.
     */
    private val prefs get() = AppPreferences.getInstance(RuntimeEnvironment.getApplication())
    private val state = AppState.getInstance()
    /**
     * These are all the controllers launch has built, kept so that tearDown can destroy each of
     * them.
     */
    private val started = mutableListOf<ActivityController<*>>()
    /**
     * This is set in setUp, because the server's URL is only known once it has started.
     */
    private lateinit var client: TalnoroApiClient

    @Before
    fun setUp() {
        // While frames are paused, they run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        client = TalnoroApiClient(baseUrl = server.startForApp().toString())
        // With revision 1 accepted, the start skips the terms screen, while the terms test sets 0
        // to get it.
        prefs.setPolicyRevisionAccepted(1)
        clearState()
    }

    @After
    fun tearDown() {
        // Each screen goes through pause, stop and destroy, so none keeps answering the app's
        // events in the next test.
        started.forEach { it.pause().stop().destroy() }
        clearState()
        ShadowChoreographer.setPaused(false)
        server.stop()
    }

    /** AppState lives as long as the process: each test starts and leaves it empty. */
    private fun clearState() {
        state.mobileConfig = null
        state.addonInfo = null
        state.items.clear()
        state.ids.clear()
    }

    /** Amy signs in on the stub server and the session is kept as the login screen keeps it. */
    private fun signIn(fillInForm: Boolean) = runBlocking {
        val login = client.loginWithCredential(AuthRequestBuilder(AuthService.Email)
            .setEmail("amy@mail.test").setPassword("amy-pass-1")).body()!!
        prefs.saveSession(login)
        // The test's later client calls, such as registerSuccess, addBookmark and
        // saveShoppingProduct, are made with Amy's token.
        client.refreshToken = login.jwtToken
        // With fillInForm as false, the sign-up form stays pending, so the add-on info reports
        // dataCollected false and MainActivity starts the SignUp form.
        if (fillInForm) {
            client.registerSuccess(JsonParser.parseString("""{"displayName": "Amy Chan", "interest": ["food"]}""").asJsonObject)
        }
    }

    private fun <T : android.app.Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).also { started += it }.setup()

    private fun settle(done: () -> Boolean) = awaitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        done()
    }

    private fun home(activity: MainActivity) = activity.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

    /** Taps a tab of the bottom bar once the config has set the tabs up. */
    private fun tab(activity: MainActivity, id: Int) {
        val tab = home(activity).requireView().findViewById<View>(id)
        // The tab gets its click listener only once the config has set the tabs up, so a click
        // before that would do nothing.
        settle { tab.hasOnClickListeners() }
        tab.performClick()
    }

    private fun more(activity: MainActivity): MoreMenuFragment {
        tab(activity, R.id.btnProfile)
        settle { home(activity).childFragmentManager.findFragmentById(R.id.mainContentContainer) is MoreMenuFragment }
        return home(activity).childFragmentManager.findFragmentById(R.id.mainContentContainer) as MoreMenuFragment
    }

    private fun startedForm(activity: MainActivity) =
        shadowOf(activity).nextStartedActivity?.takeIf { it.component?.className == FormActivity::class.java.name }
            ?.getSerializableExtra(FormActivity.EXTRA_FORM_CONTENT_TYPE)

    @Test
    fun aUserWhoSignsInFromMoreIsShownThereWithTheirProfileLoaded() {
        val controller = launch(MainActivity::class.java)
        val activity = controller.get()
        settle { state.mobileConfig != null }
        more(activity).requireView().findViewById<View>(R.id.loginButton).performClick()
        // The login screen is started for a result, which the test later hands back itself.
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)

        // While the screen is stopped, the session is saved behind it, and then the login screen's
        // successful result is delivered before it resumes, as if the user had signed in there.
        controller.pause().stop()
        signIn(fillInForm = false)
        controller.restart()
        shadowOf(activity).receiveResult(login.intent, 16, Intent().putExtra("com.talnoro.android.authentication.result", true))
        controller.resume()
        // Both the add-on info and the member profile must have arrived before the More screen is
        // checked.
        settle { state.addonInfo != null && prefs.getMemberProfile() != null }

        val more = home(activity).childFragmentManager.findFragmentById(R.id.mainContentContainer) as MoreMenuFragment
        assertEquals("Amy Chan", more.requireView().findViewById<TextView>(R.id.userNameText).text.toString())
        assertEquals("amy@mail.test", prefs.getMemberProfile()!!.email)
        assertEquals(false, state.addonInfo!!.dataCollected)
    }

    @Test
    fun aUserWithTheFormPendingGetsItAfterSignInAndFromTheClubTab() {
        signIn(fillInForm = false)
        val activity = launch(MainActivity::class.java).get()
        var afterSignIn: Any? = null
        // Each poll takes the next started intent off the queue, so the form type is kept as soon
        // as it appears.
        settle { startedForm(activity)?.also { afterSignIn = it } != null }
        assertEquals(FormType.SignUp, afterSignIn)

        // While the form is pending, btnMimeLix starts the SignUp form again.
        tab(activity, R.id.btnMimeLix)
        assertEquals(FormType.SignUp, startedForm(activity))
    }

    /** Opens the form that the main screen started and lets its pages lay out. */
    private fun openForm(main: MainActivity) =
        launch(FormActivity::class.java, shadowOf(main).nextStartedActivity).get().also { start.settle(it) }

    /** Waits until the form closes and hands its result back to the main screen, as a phone does. */
    private fun closed(main: MainActivity, form: FormActivity) {
        start.settle(form) { form.isFinishing }
        // The form's own result code is passed back, but no data comes with it.
        shadowOf(main).receiveResult(form.intent, shadowOf(form).resultCode, null)
    }

    /** Types into the form's name field as a user does: the field takes the focus first. */
    private fun typeName(form: FormActivity, name: String) =
        findAll(form.window.decorView, TextInputEditText::class.java)[0].run { requestFocus(); setText(name) }

    /** The name that the form shows and the topics lit among its tags. */
    private fun shown(form: FormActivity) = findAll(form.window.decorView, TextInputEditText::class.java)[0].text.toString() to
        findAll(form.window.decorView, TextView::class.java).filter { it.isActivated }.map { it.text.toString() }

    /** The name and topics that the stub server keeps for the user (its form's answers). */
    private fun answers() = runBlocking { client.dataCollectionConfig().body()!! }.data!!.flatMap { it.fields!! }.let { fields ->
        (fields.first { it?.fieldName == "displayName" } as StringFormField).defaultValue to
            (fields.first { it?.fieldName == "interest" } as ListFormField).defaultValue!!.toSet()
    }

    @Test
    fun aNewUserFillsInTheSignUpFormPageByPageAndChangesItFromMoreProfile() {
        signIn(fillInForm = false)
        val main = launch(MainActivity::class.java).get()
        settle { shadowOf(main).peekNextStartedActivity() != null }
        val signUp = openForm(main)
        val screen = signUp.window.decorView
        // An empty name followed by Next keeps the first page open and shows the name error.
        typeName(signUp, "")
        tap(screen, "Next")
        start.settle(signUp)
        assertTrue(texts(screen).containsAll(listOf("About you", "Please enter your name")))
        typeName(signUp, "Amy C.")
        tap(screen, "Next")
        start.settle(signUp) { "Your interests" in texts(screen) }
        tap(screen, "Culture")
        tap(screen, "Food")
        tap(screen, "Done")
        closed(main, signUp)
        // Finishing the form makes the renewed add-on info report the data as collected.
        settle { state.addonInfo?.dataCollected == true }
        assertEquals("Amy C." to setOf("culture", "food"), answers())
        // Once the form is done, nothing more is started.
        assertNull(shadowOf(main).nextStartedActivity)

        more(main).requireView().findViewById<View>(R.id.profileButton).performClick()
        val profile = openForm(main)
        // The profile form opens on the stored answers, with the topics lit in the order of the
        // tags.
        assertEquals("Amy C." to listOf("Culture", "Food"), shown(profile))
        typeName(profile, "Amy Chen")
        // Tapping a lit tag clears it, so Food goes off and Design comes on.
        tap(profile.window.decorView, "Food")
        tap(profile.window.decorView, "Design")
        tap(profile.window.decorView, "Save")
        closed(main, profile)
        assertEquals("Amy Chen" to setOf("culture", "design"), answers())
        more(main).requireView().findViewById<View>(R.id.profileButton).performClick()
        assertEquals("Amy Chen" to listOf("Culture", "Design"), shown(openForm(main)))
    }

    @Test
    fun theirBookmarksAndSavedProductsListAndRemovingOneRemovesItOnTheServer() {
        signIn(fillInForm = true)
        runBlocking {
            // The bookmark and the saved product exist on the server before the app starts, so the
            // app has to load them.
            client.addBookmark(PageIdRequest().apply { pageId = "102" })
            client.saveShoppingProduct("502")
        }
        val activity = launch(MainActivity::class.java).get()
        // state.items must hold article 102 and state.ids must be exactly product 502.
        settle { state.items.any { it.id == 102L } && state.ids == listOf(502) }

        more(activity).requireView().findViewById<View>(R.id.savedArticlesButton).performClick()
        lateinit var list: RecyclerView
        settle {
            val screen = home(activity).childFragmentManager.findFragmentById(R.id.mainContentContainer) as? BookmarksFragment
            screen?.view?.findViewById<RecyclerView>(R.id.articlesRecyclerView)?.also { list = it }?.adapter?.itemCount == 1
        }
        // Measuring and laying out the list gives it child views to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The saved article opens in the article screen.
        list.getChildAt(0).performClick()
        val reader = launch(ArticleActivity::class.java, shadowOf(activity).nextStartedActivity).get()
        settle { reader.shownArticle() != null }
        assertEquals(102L, reader.shownArticle())
        // The row's bookmark button removes the bookmark, which empties state.items and the
        // server's list.
        list.getChildAt(0).findViewById<View>(R.id.bookmarkButton).performClick()
        settle { state.items.isEmpty() }

        assertEquals(emptyList<Long>(), runBlocking { client.getBookmarkAll().body()!!.data })
    }

    @Test
    fun moreProfileOpensTheMembersFormAndTheirCardLinkIsKept() {
        signIn(fillInForm = true)
        val activity = launch(MainActivity::class.java).get()
        // The renewal stores the card link after the add-on info, on its own thread.
        settle { state.addonInfo?.dataCollected == true && prefs.getMembershipCardLink().isNotEmpty() }
        // The link is also the failure message, so a mismatch shows what was stored.
        assertTrue(prefs.getMembershipCardLink().toString(), prefs.getMembershipCardLink()!!.contains("/club/card?member=1&key="))

        more(activity).requireView().findViewById<View>(R.id.profileButton).performClick()
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(FormType.EditProfile, form.getSerializableExtra(FormActivity.EXTRA_FORM_CONTENT_TYPE))
        // Launching the form only has to succeed.
        launch(FormActivity::class.java, form)
    }

    @Test
    fun logOutSignsOutAndMoreThenOffersLogIn() {
        signIn(fillInForm = true)
        val activity = launch(MainActivity::class.java).get()
        settle { state.addonInfo != null }
        more(activity).requireView().findViewById<View>(R.id.logoutButton).performClick()
        settle { !prefs.isLoggedIn() }

        // Going to Home and back to More builds a fresh More screen for the signed-out user.
        tab(activity, R.id.btnHome)
        val more = more(activity)
        assertEquals(View.VISIBLE, more.requireView().findViewById<View>(R.id.loggedOutLayout).visibility)
        more.navigateToFragment(BookmarksFragment.newInstance())
        settle { home(activity).childFragmentManager.findFragmentById(R.id.mainContentContainer) is BookmarksFragment }
        val bookmarks = home(activity).childFragmentManager.findFragmentById(R.id.mainContentContainer)!!
        // Signed out, the bookmarks screen shows its login prompt instead of a list.
        assertEquals(View.VISIBLE, bookmarks.requireView().findViewById<View>(R.id.loginPromptLayout).visibility)
    }

    @Test
    fun anInvalidJwtAtStartSignsOut() {
        signIn(fillInForm = true)
        // A JWT that doesn't parse makes the start sign the user out and clear the stored user.
        prefs.setJwt("not.a.token")
        launch(MainActivity::class.java)
        settle { !prefs.isLoggedIn() }
        assertNull(prefs.getUser())
    }

    @Test
    fun aNewTermsRevisionShowsTheTermsScreenOnce() {
        // With revision 0 accepted, the config's terms count as new, so MainActivity finishes and
        // starts the terms screen.
        prefs.setPolicyRevisionAccepted(0)
        val first = launch(MainActivity::class.java).get()
        settle { state.mobileConfig != null }
        assertTrue(first.isFinishing)
        val terms = launch(UsageTermsActivity::class.java, shadowOf(first).nextStartedActivity).get()
        terms.findViewById<View>(R.id.agree_button).performClick()

        // After the user agrees, the terms screen starts MainActivity again, which stays open and
        // starts nothing.
        val again = launch(MainActivity::class.java, shadowOf(terms).nextStartedActivity).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertFalse(again.isFinishing)
        assertNull(shadowOf(again).nextStartedActivity)
    }
}
