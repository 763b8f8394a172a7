/*
 * Supplies the app's consent configuration and reacts to performance and advertising consent
 * changes by setting analytics collection, crash reporting, personalization properties and tracker
 * consent to match. The advertising id and personalization setting are read from default shared
 * preferences, so the base class sees current values on each consent pass. The other three
 * category callbacks only log.
 */
package app.util

import android.content.Context
import android.content.SharedPreferences
import android.os.Looper
import android.preference.PreferenceManager
import app.analytics.AnalyticsManager
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

class PbOneTrustManager(
    mApplicationContext: Context,
    private val loggingManager: AnalyticsManager,
) : OneTrustManager(mApplicationContext) {

  /**
   * Assigned in the init block at the end of the class; nothing reads them during construction,
   * since the listener object only uses them when it is invoked.
   */
  private val sharedPreferences: SharedPreferences
  private val appContext: Context

  private val domainUrl = "cdn.cookielaw.org"
  private val appId = "YOUR_ONETRUST_APP_ID"
  private val testAppId = "YOUR_ONETRUST_APP_ID-test"

  /**
   * Null until the listener first runs; after that it holds the last advertising consent.
   */
  private var performanceAdvertisingEnabled: Boolean? = null

  override val cookieChangeListener: CookieChangeListener =
      object : CookieChangeListener {
        override fun onPerformanceAdvertisingCookiesChanged(
            performanceCookiesEnable: Boolean,
            advCookiesEnable: Boolean,
            advertisingIdIsAvailable: Boolean,
            allowAdvPersonalization: Boolean
        ) {
          timber.log.Timber
              .tag(TAG)
              .d(
                  "Current thread is main thread = ${Looper.myLooper() == Looper.getMainLooper()}")
          timber.log.Timber
              .tag(TAG)
              .d("onPerformanceAndAdvertingCookiesChanged performanceCookiesEnable $performanceCookiesEnable")
          timber.log.Timber
              .tag(TAG)
              .d(
                  "onPerformanceAndAdvertingCookiesChanged advCookiesEnable $advCookiesEnable")
          timber.log.Timber
              .tag(TAG)
              .d(
                  "onPerformanceAndAdvertingCookiesChanged advertisingIdIsAvailable $advertisingIdIsAvailable")
          timber.log.Timber
              .tag(TAG)
              .d(
                  "onPerformanceAndAdvertingCookiesChanged allowAdvPersonalization $allowAdvPersonalization")
          performanceAdvertisingEnabled = advCookiesEnable
          when {
            // These calls run only when F() returns true; both Boolean arguments need advertising
            // consent and an available advertising id.
            o8.z_2.F() -> {
              o8.z_2.V(advCookiesEnable && advertisingIdIsAvailable)
              o8.z_2.Z(appContext, true)
              o8.z_2.W(advCookiesEnable && advertisingIdIsAvailable)
              o8.z_2.Y(arrayOf("LDU"), 0, 0)
            }
          }
          // Holds the text "true" or "false", not an id: "true" only when advertising consent and
          // ad personalization are both granted.
          val advertisingId =
              if (advCookiesEnable && allowAdvPersonalization) "true"
              else "false"

          com.google.firebase.analytics.FirebaseAnalytics.getInstance(appContext)
              .setUserProperty("allow_personalized_ads", advertisingId)
          // Analytics collection here and Crashlytics collection below both follow performance
          // consent.
          FirebaseAnalytics.getInstance(appContext).setAnalyticsCollectionEnabled(performanceCookiesEnable)
          val editorialAppState = (appContext as ActionHandler).state
          editorialAppState.trackPersonalizedAds(advertisingId)
          editorialAppState.setCollectionEnabled(performanceCookiesEnable)
          with(FirebaseCrashlytics.getInstance()) {
            setCrashlyticsCollectionEnabled(performanceCookiesEnable)
            // The user id is set only when an id is available; otherwise Crashlytics keeps
            // whatever user id it already had.
            if (advertisingIdIsAvailable) {
              setUserId(getAdvertisingId()!!)
            }
          }
          kf.e_2.c().f(performanceCookiesEnable)

          loggingManager.updateConsent(appContext, performanceCookiesEnable, advCookiesEnable, allowAdvPersonalization)
          // A failure in the tracker update is only printed, so the listener still completes.
          try {
            with((appContext as ActionHandler).tracker) {
              setConsent(performanceCookiesEnable)
              setPersonalized(advCookiesEnable && allowAdvPersonalization)
            }
          } catch (e: Exception) {
            e.printStackTrace()
          }
        }

        override fun onFunctionalCookiesChanged(enable: Boolean, advertisingIdIsAvailable: Boolean) {
          timber.log.Timber.tag(TAG).d("onFunctionalCookiesChanged")
        }

        override fun onStrictlyNecessaryCookiesChanged(enable: Boolean, advertisingIdIsAvailable: Boolean) {
          timber.log.Timber.tag(TAG).d("onStrictlyNecessaryCookiesChanged")
        }

        override fun onSocialMediaCookiesChanged(enable: Boolean, advertisingIdIsAvailable: Boolean) {
          timber.log.Timber.tag(TAG).d("onSocialMediaCookiesChanged")
        }
      }

  override fun getCdnDomain(): String = domainUrl

  override fun getProdAppId(): String {
    return appId
  }

  fun isConsentGranted(): Boolean {
    return performanceAdvertisingEnabled ?: false && isAdPersonalizationAllowed()
  }

  override fun getAdvertisingId(): String? {
    // A missing key returns the empty default, which isValidAdvertisingId() treats as unavailable.
    return sharedPreferences.getString("key_advertising_id", "")
  }

  /**
   * Defaults to false when the key is missing.
   */
  override fun isAdPersonalizationAllowed(): Boolean {
    return sharedPreferences.getBoolean(
      "key_advertising_allow_ad_personalization_signals", false)
  }

  companion object {
    private const val TAG = "PbOneTrustManager"
  }

  init {
    this.appContext = mApplicationContext
    this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mApplicationContext)
  }
}
