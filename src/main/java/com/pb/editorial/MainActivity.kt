package com.pb.editorial

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import api.ApiClient
import app.analytics.AnalyticsManager
import app.home.HomeFragment
import app.talnoro.api.TalnoroApiClient
import app.tracking.WelredorTracker
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
import app.util.launchHttp
import com.pb.editorial.utils.FeaturedStoryViewPager
import dialog.DialogBuilder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import util.UserConfigHelper

/**
 * The main screen: hosts HomeFragment, reloads the mobile config (asking to retry when it fails).
 */
class MainActivity : MainActivityBase() {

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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // HomeFragment is retained, so after a recreation the restored one stays. As the primary
        // navigation fragment it takes back presses for the screens its tabs push (More's lists).
        if (savedInstanceState == null) {
            val home = HomeFragment()
            supportFragmentManager.beginTransaction()
                .replace(R.id.main_container, home)
                .setPrimaryNavigationFragment(home)
                .commit()
        }
        if (mobileConfigStore.mobileConfig == null) {
            loadMobileConfig()
        }
    }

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
