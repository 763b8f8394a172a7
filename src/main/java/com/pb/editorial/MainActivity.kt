package com.pb.editorial

import android.os.Bundle
import android.util.Log
import api.ApiClient
import app.analytics.AnalyticsManager
import app.talnoro.api.TalnoroApiClient
import app.tracking.WelredorTracker
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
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
}
