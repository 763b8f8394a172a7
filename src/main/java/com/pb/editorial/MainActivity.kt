package com.pb.editorial

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Lifecycle
import api.ApiClient
import app.analytics.AnalyticsManager
import app.home.HomeFragment
import app.talnoro.api.TalnoroApiClient
import app.tracking.WelredorTracker
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
import app.util.launchHttp
import app.video.VideoFullscreenHandler
import com.pb.editorial.login.FormActivity
import com.pb.editorial.usageTerms.UsageTermsActivity
import com.pb.editorial.utils.FeaturedStoryViewPager
import com.quarelix.android.talnoro.addon.requests.models.BookmarkQuery
import config.MobileConfig
import dialog.DialogBuilder
import featured.FeaturedStoryFragment
import form.FormType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.UserConfigHelper

/**
 * The main screen: pages between HomeFragment and the featured story, reloads the mobile config
 * (asking to retry when it fails), keeps the signed-in session (JWT renewal, profile-form config,
 * bookmarks and saved products, logout) and shows new usage terms.
 */
class MainActivity : MainActivityBase(), VideoFullscreenHandler {

    /** Set by MainActivityFieldInjector; the graph's ApiClient is the content client. */
    lateinit var apiClient: ApiClient<*>

    /** Set by MainActivityFieldInjector. */
    lateinit var analyticsManager: AnalyticsManager

    /** Set by MainActivityFieldInjector. */
    lateinit var loggingManagerHelper: WelredorTracker

    val talnoroApiClient: TalnoroApiClient
        get() = apiClient as TalnoroApiClient

    val userConfigHelper: UserConfigHelper by lazy { AppPreferences.getInstance(this) }
    val eventBus: AppEvents get() = AppEvents.getInstance()
    val mobileConfigStore: AppState get() = AppState.getInstance()
    /** The store the bookmark icons read: article bookmarks (items), saved products (ids), addonInfo. */
    val bookmarkStore: AppState get() = AppState.getInstance()

    /** Set while one renewal or load runs; the RenewJwt and Load* steps reset them. */
    @Volatile var jwtRenewing = false
    @Volatile var bookmarksUpdating = false
    @Volatile var shoppingBookmarksUpdating = false

    private val sessionListeners = CompositeDisposable()

    private var mobileConfigJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // HomeFragment is retained, so after a recreation the pager finds the restored one.
        val pager = findViewById<FeaturedStoryViewPager>(R.id.main_container)
        pager.adapter = MainPagerAdapter(supportFragmentManager)
        // The feed's featured banner posts refreshing: the pager turns to the featured story.
        sessionListeners.add(eventBus.refreshing.subscribe { if (it) pager.currentItem = 1 })
        // The featured story's Main page button, and a hashtag opened from it, post mainPageRequested:
        // the pager turns back to the feed.
        sessionListeners.add(eventBus.mainPageRequested.subscribe { if (it) pager.currentItem = 0 })
        if (mobileConfigStore.mobileConfig == null) {
            loadMobileConfig()
        }
        mobileConfigStore.mobileConfig?.let { showNewUsageTerms(it) }
        listenToSession()
        if (userConfigHelper.isLoggedIn()) {
            renewJwt()
        }
    }

    override fun onDestroy() {
        sessionListeners.clear()
        mobileConfigJob?.cancel()
        super.onDestroy()
    }

    /**
     * A sign-in from More (request 256, result 16 with a true result) and a filled-in sign-up form
     * (8888) renew the JWT, which loads the profile-form config, bookmarks and saved products.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val signedIn = requestCode == 256 && resultCode == 16 &&
            data?.getBooleanExtra("com.talnoro.android.authentication.result", false) == true
        if (signedIn || requestCode == 8888 && resultCode == RESULT_OK) {
            renewJwt()
        }
    }

    /** Back from the featured story returns to the home screen. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val pager = findViewById<FeaturedStoryViewPager>(R.id.main_container)
        if (pager.currentItem > 0) pager.currentItem = 0 else super.onBackPressed()
    }

    /** A video of the featured story's article pages plays full screen in the video container. */
    override fun setFullscreen(fullscreen: Boolean) {
        window.decorView.systemUiVisibility =
            if (fullscreen) View.SYSTEM_UI_FLAG_FULLSCREEN else View.SYSTEM_UI_FLAG_VISIBLE
    }

    override fun getVideoContainer(): ViewGroup = findViewById(R.id.videoContainerView)

    /**
     * Fetches the mobile config from the stored base URL, stores and posts it; on failure a
     * dialog offers to try again.
     */
    fun loadMobileConfig() {
        mobileConfigJob?.cancel()
        mobileConfigJob = CoroutineScope(Dispatchers.Main).launch {
            try {
                talnoroApiClient.setBaseUrl2(userConfigHelper.getBaseUrl())
                val response = talnoroApiClient.getMobileConfig()
                val config = response.body()
                if (response.isSuccessful && config != null) {
                    mobileConfigStore.mobileConfig = config
                    eventBus.postMobileConfig(config)
                    showNewUsageTerms(config)
                    return@launch
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.e("MainActivity", "failed to load mobile config", e)
            }
            DialogBuilder(this@MainActivity)
                .setPositiveText(getString(R.string.retry))
                .setPositiveCallback(ReloadOnConfirm(this@MainActivity))
                .setNegativeText(getString(R.string.cancel))
                .setNegativeCallback(DismissDialog)
                .show(getString(R.string.failed_to_load_config))
        }
    }

    /**
     * Renews the JWT with the stored tokens through RenewJwtAction: a good answer stores it and
     * loads the profile-form config, a refused one logs out. One renewal runs at a time.
     */
    fun renewJwt() {
        if (jwtRenewing) return
        jwtRenewing = true
        talnoroApiClient.authToken = userConfigHelper.getFirebaseToken()
        talnoroApiClient.refreshToken = userConfigHelper.getJwt()
        launchHttp({ RenewJwtAction(this)() }, { e -> RenewJwtFailure(this, e)() }, { RenewJwtDone()() })
    }

    /** Opens the sign-up form while the signed-in user still owes it (the form-fill flag). */
    fun triggerSignUp() {
        runOnUiThread {
            if (!isFinishing && userConfigHelper.needsFormFill() && bookmarkStore.addonInfo != null) {
                val intent = Intent(this, FormActivity::class.java)
                intent.putExtra(FormActivity.EXTRA_FORM_CONTENT_TYPE, FormType.SignUp)
                intent.putExtra(FormActivity.EXTRA_FORM_PROGRESS_BAR, true)
                intent.putExtra(FormActivity.EXTRA_FORM_CANCELABLE, true)
                startActivityForResult(intent, 8888)
            }
        }
    }

    /** Loads the user's bookmarked articles into bookmarkStore.items; the result goes on AppEvents. */
    fun loadBookmarks(reload: Boolean) {
        if (bookmarksUpdating || !userConfigHelper.isLoggedIn()) return
        bookmarksUpdating = true
        launchHttp({
            val response = talnoroApiClient.getBookmarks(BookmarkQuery().setLimit(BOOKMARKS_LOADED))
            withContext(Dispatchers.Main) { LoadBookmarksResult(response, reload, this@MainActivity)() }
        }, { e -> LoadBookmarksFailure(e, this, reload)() }, { LoadBookmarksDone()() })
    }

    /** Loads the ids of the user's saved products into bookmarkStore.ids; the result goes on AppEvents. */
    fun loadShoppingBookmarks(reload: Boolean) {
        if (shoppingBookmarksUpdating || !userConfigHelper.isLoggedIn()) return
        shoppingBookmarksUpdating = true
        launchHttp({
            val response = talnoroApiClient.getShoppingSavedProductIds()
            withContext(Dispatchers.Main) { LoadShoppingBookmarksResult(response, reload, this@MainActivity)() }
        }, { e -> LoadShoppingBookmarksFailure(e, this, reload)() }, { LoadShoppingBookmarksDone()() })
    }

    /**
     * Every logout (More's Log out, a refused renewal, a 401, a deleted account) clears the
     * session here; a requested one is posted on as an expired session, so More redraws too.
     * Bookmark and saved-product loads are asked for while this screen shows only: SearchActivity
     * answers every successful bookmark result with another request.
     */
    private fun listenToSession() {
        val showing = { lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED) }
        sessionListeners.addAll(
            eventBus.bookmarkChanged.observeOn(AndroidSchedulers.mainThread()).filter { showing() }
                .subscribe { loadBookmarks(it) },
            eventBus.syncRequested.observeOn(AndroidSchedulers.mainThread()).filter { showing() }
                .subscribe { loadShoppingBookmarks(it) },
            eventBus.logoutRequested.subscribe { eventBus.postLogoutReason() },
            eventBus.logoutReason.observeOn(AndroidSchedulers.mainThread()).subscribe {
                userConfigHelper.clearSession()
                talnoroApiClient.refreshToken = null
                bookmarkStore.items.clear()
                bookmarkStore.ids.clear()
            })
    }

    /**
     * A user who has not accepted the config's current terms revision sees the terms first;
     * UsageTermsActivity's Agree starts the main screen again.
     */
    private fun showNewUsageTerms(config: MobileConfig) {
        if (!userConfigHelper.hasAcceptedPolicy(config.usageTerms.version)) {
            startActivity(Intent(this, UsageTermsActivity::class.java))
            finish()
        }
    }

    /**
     * Turns swiping between the featured story and the rest of the screen on or off (the
     * featured story calls it as its page goes in and out of full screen). Does nothing while the
     * screen shows no FeaturedStoryViewPager.
     */
    fun setPagingEnabled2(enabled: Boolean) {
        findPager(window.decorView)?.setPagingEnabled(enabled)
    }

    /**
     * Page 0 is the home screen, page 1 the featured story; only the page shown is resumed. As the
     * primary navigation fragment, the page shown takes back presses for the screens it pushes
     * (More's lists).
     */
    private class MainPagerAdapter(private val fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = 2

        override fun getItem(position: Int): Fragment =
            if (position == 0) HomeFragment() else FeaturedStoryFragment()

        override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
            super.setPrimaryItem(container, position, item)
            if (fm.primaryNavigationFragment !== item) {
                fm.beginTransaction().setPrimaryNavigationFragment(item as Fragment).commitAllowingStateLoss()
            }
        }
    }

    private fun findPager(view: View): FeaturedStoryViewPager? {
        if (view is FeaturedStoryViewPager) return view
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findPager(view.getChildAt(i))?.let { return it }
            }
        }
        return null
    }

    companion object {
        /** Bookmarks loaded in one page for the icons to read. */
        private const val BOOKMARKS_LOADED = 100
    }
}
