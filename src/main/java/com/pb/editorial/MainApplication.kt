/*
 * Starts the app's ad, session, consent and analytics setup, then fetches the advertising ID in
 * the background. onCreate initializes ad requests with the session tracker, logs the session,
 * registers an activity logger, starts the consent manager and calls reset(). reset() clears the
 * analytics opt-out, configures FeatureFlags and starts the fetch, which runs on the IO scheduler
 * and reports on the main thread. A successful fetch stores the ID and a personalization flag in
 * default shared preferences, refreshes performance cookies and rebuilds the ad request. A failed
 * fetch only logs and refreshes cookies.
 */
package com.pb.editorial

import android.preference.PreferenceManager
import android.util.Log
import app.ads.AdRequestManager
import app.analytics.AnalyticsManager
import app.lifecycle.ActivityLogger
import app.tracking.WelredorTracker
import app.util.ActionHandler
import app.util.AnalyticsTracker
import app.util.PbOneTrustManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.ads.identifier.AdvertisingIdClient.Info
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import sdk.FeatureFlags

class MainApplication : MainApplicationBase(), ActionHandler {

    companion object {
        private val DEBUG = false

        fun isDebug() = DEBUG

        /**
         * Blocking call; its only caller here wraps it in a Single subscribed on the IO scheduler,
         * so it does not run on the main thread.
         */
        private fun loadAdvertisingInfo(application: MainApplication): Info {
            return AdvertisingIdClient.getAdvertisingIdInfo(application.applicationContext)
        }
    }

    override fun getTracker(): Tracker {
        return analyticsTracker
    }

    /**
     * The instance is opted out when first created; reset() turns the opt-out off, so reads before
     * reset() see it opted out.
     */
    private val analytics: GoogleAnalytics by lazy {
        GoogleAnalytics.getInstance(this)
            .apply { setAppOptOut(true) }
    }

    /**
     * Must be assigned before onCreate reaches init(); reading an unassigned lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onetrustManager: PbOneTrustManager

    /**
     * Built from the ga_tracker XML config with IP anonymization on; its first access also creates
     * the analytics instance.
     */
    private val analyticsTracker: Tracker by lazy {
        analytics
            .newTracker(R.xml.ga_tracker)
            .apply { setAnonymizeIp(true) }
    }

    private val gaHelper: AnalyticsTracker by lazy {
        AnalyticsTracker(this, getTracker())
    }

    lateinit var loggingManager: AnalyticsManager

    /**
     * onCreate reads this right after super.onCreate(), so it must be assigned by the time that
     * call returns.
     */
    lateinit var managerHelper: WelredorTracker
    override fun onCreate() {
        super.onCreate()
        AdRequestManager.initialize(managerHelper)
        managerHelper.logSession(this, true)

        registerActivityLifecycleCallbacks(ActivityLogger())

        // Initialized before reset(), because both fetch callbacks call refreshPerformanceCookies
        // on it.
        onetrustManager.init()
        reset()
    }

    /**
     * Each call starts a new advertising ID fetch.
     */
    override fun reset() {
        analytics.setAppOptOut(false)
        configureGoogleAnalytics()
        startAdvertisingIdFetch()
    }

    protected fun configureGoogleAnalytics() {
        FeatureFlags.setApplicationId("2131820718")
        FeatureFlags.initialize(applicationContext)
        FeatureFlags.setEnabled(false)
    }

    private fun startAdvertisingIdFetch() {
        fetchAdvertisingId()
    }


    private fun fetchAdvertisingId() {
        Single.fromCallable {
            loadAdvertisingInfo(this)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                object : SingleObserver<Info> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    // Example: with limit ad tracking on, the personalization flag is stored as
                    // false, and with it off, as true.
                    override fun onSuccess(t: Info) {
                        PreferenceManager.getDefaultSharedPreferences(applicationContext).edit()
                            .putString("key_advertising_id", t.id)
                            .putBoolean(
                                "key_advertising_allow_ad_personalization_signals",
                                !t.isLimitAdTrackingEnabled
                            ).apply()

                        onetrustManager.refreshPerformanceCookies()
                        // The request built in onCreate predates consent and this flag
                        AdRequestManager.getInstance().buildAdRequest()

                        Log.d("OneTrust", "updateCookiesSetting - SplashScreen, CheckAdvertising")
                    }

                    // No preferences are written here, so any ID and flag stored by an earlier
                    // success stay as they were.
                    override fun onError(e: Throwable) {
                        Log.e("GAHelper", "get advertising id onError", e)
                        onetrustManager.refreshPerformanceCookies()
                    }

                }
            )
    }

    override fun getState(): AnalyticsTracker {
        return gaHelper
    }

}
