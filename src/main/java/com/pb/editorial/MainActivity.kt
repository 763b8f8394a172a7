package com.pb.editorial

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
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
import com.pb.editorial.utils.FeaturedStoryViewPager
import dialog.DialogBuilder
import featured.FeaturedStoryFragment
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.UserConfigHelper

/**
 * The main screen: pages between HomeFragment and the featured story, reloads the mobile config
 * (asking to retry when it fails).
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
    private var featuredBanner: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // HomeFragment is retained, so after a recreation the pager finds the restored one.
        val pager = findViewById<FeaturedStoryViewPager>(R.id.main_container)
        pager.adapter = MainPagerAdapter(supportFragmentManager)
        // The feed's featured banner posts refreshing: the pager turns to the featured story.
        featuredBanner = eventBus.refreshing.subscribe { if (it) pager.currentItem = 1 }
        if (mobileConfigStore.mobileConfig == null) {
            loadMobileConfig()
        }
    }

    override fun onDestroy() {
        featuredBanner?.dispose()
        super.onDestroy()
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
        CoroutineScope(Dispatchers.Main).launch {
            try {
                talnoroApiClient.setBaseUrl2(userConfigHelper.getBaseUrl())
                val response = talnoroApiClient.getMobileConfig()
                val config = response.body()
                if (response.isSuccessful && config != null) {
                    mobileConfigStore.mobileConfig = config
                    eventBus.postMobileConfig(config)
                    return@launch
                }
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
     * Renews the JWT the way MessagingService does on a new push token: the stored tokens go on
     * the client, a logged-in answer stores the new JWT, anything else asks for logout.
     */
    fun renewJwt() {
        val prefs = AppPreferences.getInstance(this)
        talnoroApiClient.authToken = prefs.getFirebaseToken()
        if (prefs.isLoggedIn()) {
            talnoroApiClient.refreshToken = prefs.getJwt()
        }
        launchHttp({
            val httpResponse = talnoroApiClient.renewJwt()
            CoroutineScope(Dispatchers.Main).launch {
                val body = httpResponse.body()
                if (httpResponse.isSuccessful || body?.isUserLoggedIn == true) {
                    if (body != null && body.isUserLoggedIn) {
                        prefs.setJwt(body.jwtToken)
                    }
                } else {
                    eventBus.requestLogout()
                }
            }
        }, { e -> Log.e("MainActivity", "failed to renew the JWT", e) })
    }

    /**
     * Turns swiping between the featured story and the rest of the screen on or off (the
     * featured story calls it as its page goes in and out of full screen). Does nothing while the
     * screen shows no FeaturedStoryViewPager.
     */
    fun setPagingEnabled2(enabled: Boolean) {
        findPager(window.decorView)?.setPagingEnabled(enabled)
    }

    /** Page 0 is the home screen, page 1 the featured story; only the page shown is resumed. */
    private class MainPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int = 2

        override fun getItem(position: Int): Fragment =
            if (position == 0) HomeFragment() else FeaturedStoryFragment()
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
}
