package com.pb.editorial

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.article.topbar.ArticleFragmentCompose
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
import start.startForApp
import stubserver.StubServer

/** MainActivity keeps the signed-in session: renewal, profile form, bookmarks, logout, usage terms. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class MainActivitySessionTest {
    private val server = StubServer()
    private val prefs get() = AppPreferences.getInstance(RuntimeEnvironment.getApplication())
    private val state = AppState.getInstance()
    private val started = mutableListOf<ActivityController<*>>()
    private lateinit var client: TalnoroApiClient

    @Before
    fun setUp() {
        ShadowChoreographer.setPaused(true)
        client = TalnoroApiClient(baseUrl = server.startForApp().toString())
        prefs.setPolicyRevisionAccepted(1)
        clearState()
    }

    @After
    fun tearDown() {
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
            .setEmail("amy@mail.example").setPassword("amy-pass-1")).body()!!
        prefs.saveSession(login)
        client.refreshToken = login.jwtToken
        if (fillInForm) {
            client.registerSuccess(JsonParser.parseString("""{"displayName": "Amy Chan", "interest": ["food"]}""").asJsonObject)
        }
    }

    private fun <T : android.app.Activity> launch(type: Class<T>, intent: Intent? = null): ActivityController<T> =
        Robolectric.buildActivity(type, intent).also { started += it }.setup()

    private fun settle(done: () -> Boolean) {
        repeat(150) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun home(activity: MainActivity) = activity.supportFragmentManager.fragments.first { it is HomeFragment } as HomeFragment

    /** Taps a tab of the bottom bar once the config has set the tabs up. */
    private fun tab(activity: MainActivity, id: Int) {
        val tab = home(activity).requireView().findViewById<View>(id)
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
        val login = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component!!.className)

        controller.pause().stop()
        signIn(fillInForm = false)
        controller.restart()
        shadowOf(activity).receiveResult(login.intent, 16, Intent().putExtra("com.talnoro.android.authentication.result", true))
        controller.resume()
        settle { state.addonInfo != null && prefs.getMemberProfile() != null }

        val more = home(activity).childFragmentManager.findFragmentById(R.id.mainContentContainer) as MoreMenuFragment
        assertEquals("Amy Chan", more.requireView().findViewById<TextView>(R.id.userNameText).text.toString())
        assertEquals("amy@mail.example", prefs.getMemberProfile()!!.email)
        assertEquals(false, state.addonInfo!!.dataCollected)
    }

    @Test
    fun aUserWithTheFormPendingGetsItAfterSignInAndFromTheClubTab() {
        signIn(fillInForm = false)
        val activity = launch(MainActivity::class.java).get()
        var afterSignIn: Any? = null
        settle { startedForm(activity)?.also { afterSignIn = it } != null }
        assertEquals(FormType.SignUp, afterSignIn)

        tab(activity, R.id.btnMimeLix)
        assertEquals(FormType.SignUp, startedForm(activity))
    }

    @Test
    fun theirBookmarksAndSavedProductsListAndRemovingOneRemovesItOnTheServer() {
        signIn(fillInForm = true)
        runBlocking {
            client.addBookmark(PageIdRequest().apply { pageId = "102" })
            client.saveShoppingProduct("502")
        }
        val activity = launch(MainActivity::class.java).get()
        settle { state.items.any { it.id == 102L } && state.ids == listOf(502) }

        more(activity).requireView().findViewById<View>(R.id.savedArticlesButton).performClick()
        lateinit var list: RecyclerView
        settle {
            val screen = home(activity).childFragmentManager.findFragmentById(R.id.mainContentContainer) as? BookmarksFragment
            screen?.view?.findViewById<RecyclerView>(R.id.articlesRecyclerView)?.also { list = it }?.adapter?.itemCount == 1
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The saved article opens in the article screen.
        list.getChildAt(0).performClick()
        val reader = launch(ArticleActivity::class.java, shadowOf(activity).nextStartedActivity).get()
        val shown = { (reader.supportFragmentManager.findFragmentById(R.id.mainContentContainer) as ArticleFragmentCompose).vm.article?.id }
        settle { shown() != null }
        assertEquals(102L, shown())
        list.getChildAt(0).findViewById<View>(R.id.bookmarkButton).performClick()
        settle { state.items.isEmpty() }

        assertEquals(emptyList<Long>(), runBlocking { client.getBookmarkAll().body()!!.data })
    }

    @Test
    fun moreProfileOpensTheMembersFormAndTheirCardLinkIsKept() {
        signIn(fillInForm = true)
        val activity = launch(MainActivity::class.java).get()
        settle { state.addonInfo?.dataCollected == true }
        assertTrue(prefs.getMembershipCardLink().toString(), prefs.getMembershipCardLink()!!.contains("/club/card?member=1&key="))

        more(activity).requireView().findViewById<View>(R.id.profileButton).performClick()
        val form = shadowOf(activity).nextStartedActivity
        assertEquals(FormType.EditProfile, form.getSerializableExtra(FormActivity.EXTRA_FORM_CONTENT_TYPE))
        launch(FormActivity::class.java, form)
    }

    @Test
    fun logOutSignsOutAndMoreThenOffersLogIn() {
        signIn(fillInForm = true)
        val activity = launch(MainActivity::class.java).get()
        settle { state.addonInfo != null }
        more(activity).requireView().findViewById<View>(R.id.logoutButton).performClick()
        settle { !prefs.isLoggedIn() }

        tab(activity, R.id.btnHome)
        val more = more(activity)
        assertEquals(View.VISIBLE, more.requireView().findViewById<View>(R.id.loggedOutLayout).visibility)
        more.navigateToFragment(BookmarksFragment.newInstance())
        settle { home(activity).childFragmentManager.findFragmentById(R.id.mainContentContainer) is BookmarksFragment }
        val bookmarks = home(activity).childFragmentManager.findFragmentById(R.id.mainContentContainer)!!
        assertEquals(View.VISIBLE, bookmarks.requireView().findViewById<View>(R.id.loginPromptLayout).visibility)
    }

    @Test
    fun anInvalidJwtAtStartSignsOut() {
        signIn(fillInForm = true)
        prefs.setJwt("not.a.token")
        launch(MainActivity::class.java)
        settle { !prefs.isLoggedIn() }
        assertNull(prefs.getUser())
    }

    @Test
    fun aNewTermsRevisionShowsTheTermsScreenOnce() {
        prefs.setPolicyRevisionAccepted(0)
        val first = launch(MainActivity::class.java).get()
        settle { state.mobileConfig != null }
        assertTrue(first.isFinishing)
        val terms = launch(UsageTermsActivity::class.java, shadowOf(first).nextStartedActivity).get()
        terms.findViewById<View>(R.id.agree_button).performClick()

        val again = launch(MainActivity::class.java, shadowOf(terms).nextStartedActivity).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        assertFalse(again.isFinishing)
        assertNull(shadowOf(again).nextStartedActivity)
    }
}
