/*
 * A screen that fetches the mobile config, stores and broadcasts it, then replaces itself with
 * MainActivity. Loading starts in onStart and is cancelled in onStop. loadJob holds the single
 * request in flight, and a new load cancels any earlier one. On failure the loading layout is
 * hidden and the error layout is shown, where the retry button starts the whole load again.
 */
package com.pb.editorial

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.talnoro.api.TalnoroApiClient
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.util.AppEvents
import app.util.AppPreferences
import app.util.AppState
import util.logToCrashlytics

class ConfigReloadActivity : ConfigReloadBaseActivity() {
    @Inject
    lateinit var talnoroApiClient: TalnoroApiClient

    protected val mobileConfigStore: AppState by lazy { AppState.getInstance() }
    protected val baseUrlProvider: AppPreferences by lazy { AppPreferences.FACTORY.create(this) }

    /**
     * The running load, cancelled before a new one starts and in onStop, so only one request runs
     * at a time.
     */
    private var loadJob: Job? = null

    companion object

    protected fun showLoading() {
        findViewById<LinearLayout>(ViewIds.errorLayout)?.visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.loadingLayout)?.visibility = View.VISIBLE
    }

    protected fun loadMobileConfig() {
        showLoading()

        loadJob?.cancel()
        // This scope is not tied to the activity, so the cancel calls are what stop the work; Main
        // keeps view updates on the UI thread.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val baseUrl = baseUrlProvider.getBaseUrl()
            // The client is pointed at the stored base URL before each request.
            talnoroApiClient.setBaseUrl2(baseUrl)

            try {
                val response = talnoroApiClient.getMobileConfig()
                if (response.isSuccessful) {
                    val data = response.body()
                    // A successful response with an empty body still moves on to MainActivity,
                    // leaving the stored config unchanged.
                    if (data != null) {
                        mobileConfigStore.mobileConfig = data
                        AppEvents.getInstance().postMobileConfig(data)
                    }
                    Log.d("ConfigReloadActivity", "starting main activity")
                    val intent = Intent(this@ConfigReloadActivity, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                    // Passing 0 for both animations suppresses the transition animation.
                    overridePendingTransition(0, 0)
                } else {
                    // A non-success HTTP status throws nothing, so it is logged with the base URL
                    // and recorded as a made-up exception.
                    crashlytics.logToCrashlytics(Log.ERROR, "ConfigReloadActivity", "failed to load updated mobile config; baseUrl=${baseUrl}")
                    crashlytics.recordException(RuntimeException("failed to load updated mobile config"))
                    showError()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                crashlytics.logToCrashlytics(Log.ERROR, "ConfigReloadActivity", "failed to load updated mobile config")
                crashlytics.recordException(e)
                showError()
            }
        }
    }

    protected fun showError() {
        findViewById<LinearLayout>(ViewIds.loadingLayout)?.visibility = View.GONE
        findViewById<LinearLayout>(ViewIds.errorLayout)?.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_reload)
        findViewById<Button>(ViewIds.retryButton)?.setOnClickListener { view -> retry() }
    }

    override fun onStart() {
        super.onStart()
        // Running in onStart reloads the config each time the activity becomes visible again.
        loadMobileConfig()
    }

    override fun onStop() {
        loadJob?.cancel()
        super.onStop()
    }

    protected fun retry() {
        loadMobileConfig()
    }
}
