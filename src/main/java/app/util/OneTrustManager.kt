/*
 * Wraps the consent SDK for the app: init() creates the SDK and registers a listener, startSdk()
 * loads the consent configuration, and showBanner() or showPreferenceCenter() attach the SDK's UI
 * to an activity. After a successful start, and whenever all SDK views are dismissed,
 * updateCookieConsent() reads each cookie group's consent, compares it with the last status seen
 * and passes only changes to the subclass's cookieChangeListener. Performance and advertising
 * consent are reported together, along with advertising id availability and the ad personalization
 * setting, and each report is checked against the last one sent. init() must run before any other
 * call that uses the SDK, and showBanner() must set the banner callback before banner events
 * arrive.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.onetrust.otpublishers.headless.Public.DataModel.OTSdkParams
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTEventListener
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.OTUIDisplayReason.OTUIDisplayReason
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import java.io.IOException
import java.util.EnumMap

abstract class OneTrustManager(private val appContext: Context) {

  /**
   * Created in init(); any call that reaches it earlier throws, except the two version getters,
   * which check isInitialized first.
   */
  private lateinit var oneTrustSdk: OTPublishersHeadlessSDK
  /**
   * Set by showBanner(); the accept-all, reject-all and dismissal paths use it, so those events
   * must not arrive before a showBanner() call.
   */
  private lateinit var bannerCallback: BannerCallback
  /**
   * True from a showBanner() call that found a banner needed until that banner is dismissed; it
   * keeps allSDKViewsDismissed from reporting a close when no banner was pending.
   */
  private var bannerPending: Boolean = false
  /**
   * Set only in the startSdk success callback, after the first consent pass has reached the
   * listener.
   */
  private var sdkInitialized: Boolean = false

  abstract val cookieChangeListener: CookieChangeListener

  abstract fun getCdnDomain(): String

  abstract fun getProdAppId(): String

  abstract fun getAdvertisingId(): String?

  abstract fun isAdPersonalizationAllowed(): Boolean

  /**
   * Maps each category to the group id queried from the SDK; declaration order is the order
   * updateCookieConsent() checks them.
   */
  private enum class CookieCategory(val code: String) {
    StrictlyNecessaryCookies("C0001"),
    PerformanceCookies("C0002"),
    FunctionalCookies("C0003"),
    AdvertisingCookies("C0004"),
    SocialMediaCookies("C0005")
  }

  /**
   * Last status seen per category. It starts empty, so on the first pass each lookup returns null,
   * which differs from any Boolean, and every category is reported once.
   */
  private val cookieStatusMap: EnumMap<CookieCategory, Boolean> by
      lazy { EnumMap(CookieCategory::class.java) }

  interface CookieChangeListener {
    fun onStrictlyNecessaryCookiesChanged(enable: Boolean, advertisingIdIsAvailable: Boolean)

    fun onPerformanceAdvertisingCookiesChanged(
        performanceCookiesEnable: Boolean,
        advCookiesEnable: Boolean,
        advertisingIdIsAvailable: Boolean,
        allowAdvPersonalization: Boolean
    )

    fun onFunctionalCookiesChanged(enable: Boolean, advertisingIdIsAvailable: Boolean)

    fun onSocialMediaCookiesChanged(enable: Boolean, advertisingIdIsAvailable: Boolean)
  }

  /**
   * Last performance and advertising choice reported, in buildConsentList() order; null until the
   * first report.
   */
  private var mUserPerformanceAndAdvertingCookiesChoice: MutableList<Boolean>? = null

  /**
   * Walks every category and calls the listener only where the SDK status differs from
   * cookieStatusMap. Example: performance stored as true and the SDK now returning 0 for its group
   * gives false, so the map is updated and updatePerformanceAdvertisingCookies() runs.
   */
  private fun updateCookieConsent() {
    for (key in CookieCategory.values()) {
      // A consent status of 1 means the group is consented
      val currentStatus = oneTrustSdk.getConsentStatusForGroupId(key.code) == 1
      val advertisingIdIsAvailable = isValidAdvertisingId(getAdvertisingId())

      if (cookieStatusMap[key] != currentStatus) {
        cookieStatusMap[key] = currentStatus
        when (key) {
          CookieCategory.FunctionalCookies -> {
            cookieChangeListener.onFunctionalCookiesChanged(currentStatus, advertisingIdIsAvailable)
          }
          CookieCategory.StrictlyNecessaryCookies -> {
            cookieChangeListener.onStrictlyNecessaryCookiesChanged(
                currentStatus, advertisingIdIsAvailable)
          }
          // Both categories share one listener call; if both change in one pass, the second call
          // finds the stored choice already equal and reports nothing.
          CookieCategory.AdvertisingCookies -> updatePerformanceAdvertisingCookies()
          CookieCategory.PerformanceCookies -> updatePerformanceAdvertisingCookies()
          CookieCategory.SocialMediaCookies -> {
            cookieChangeListener.onSocialMediaCookiesChanged(currentStatus, advertisingIdIsAvailable)
          }
        }
      }
    }
  }

  /**
   * Reads both groups straight from the SDK rather than from cookieStatusMap, so
   * refreshPerformanceCookies() can call it outside a consent pass.
   */
  private fun updatePerformanceAdvertisingCookies() {
    val performanceCookiesStatus =
        oneTrustSdk.getConsentStatusForGroupId(CookieCategory.PerformanceCookies.code) == 1
    val advertisingStatus =
        oneTrustSdk.getConsentStatusForGroupId(CookieCategory.AdvertisingCookies.code) == 1
    val advertisingIdIsAvailable = isValidAdvertisingId(getAdvertisingId())
    val allowAdvPersonalization = isAdPersonalizationAllowed()

    val choice: MutableList<Boolean> =
        buildConsentList(
            performanceCookiesStatus,
            advertisingStatus,
            advertisingIdIsAvailable,
            allowAdvPersonalization)
    // First report: the choice is stored and sent unconditionally. The check below then compares
    // equal lists and stays silent, so this path yields exactly one call.
    if (mUserPerformanceAndAdvertingCookiesChoice == null) {
      mUserPerformanceAndAdvertingCookiesChoice =
          buildConsentList(
              performanceCookiesStatus,
              advertisingStatus,
              advertisingIdIsAvailable,
              allowAdvPersonalization)
      cookieChangeListener.onPerformanceAdvertisingCookiesChanged(
          performanceCookiesStatus,
          advertisingStatus,
          advertisingIdIsAvailable,
          allowAdvPersonalization)
    }

    // Later reports fire only when any of the four values differs, e.g. stored [true, true, true,
    // false] and new [true, true, true, true] after personalization is enabled.
    if (isChoiceChanged(choice)) {
      mUserPerformanceAndAdvertingCookiesChoice?.clear()
      mUserPerformanceAndAdvertingCookiesChoice?.addAll(choice)
      cookieChangeListener.onPerformanceAdvertisingCookiesChanged(
          performanceCookiesStatus,
          advertisingStatus,
          advertisingIdIsAvailable,
          allowAdvPersonalization)
    }
  }

  /**
   * Returns false when nothing is stored yet or the sizes differ; otherwise true if any position
   * differs.
   */
  private fun isChoiceChanged(choice: List<Boolean>): Boolean {
    val newChoice: List<Boolean> = choice
    val oldChoice = mUserPerformanceAndAdvertingCookiesChoice ?: return false
    if (newChoice.size != oldChoice.size) return false

    return newChoice.zip(oldChoice).any { (newValue, oldValue) -> newValue != oldValue }
  }

  /**
   * An id counts as available only when it is non-null, non-empty and not equal to the fixed value
   * below.
   */
  private fun isValidAdvertisingId(gaid: String?): Boolean {
    if (gaid.isNullOrEmpty()) return false
    return !gaid.equals("00000000-0000-0000-0000-000000000000")
  }

  private fun buildConsentList(
      performanceCookiesEnable: Boolean,
      advCookiesEnable: Boolean,
      advertisingIdIsAvailable: Boolean,
      allowAdvPersonalization: Boolean
  ): MutableList<Boolean> {
    val list = mutableListOf<Boolean>()
    list.add(performanceCookiesEnable)
    list.add(advCookiesEnable)
    list.add(advertisingIdIsAvailable)
    list.add(allowAdvPersonalization)
    return list
  }

  /**
   * Returns N/A when the SDK is not yet created or reading the domain info throws;
   * getScriptVersion() follows the same rule.
   */
  fun getPublishVersion(): String {
    try {
      if (this::oneTrustSdk.isInitialized) {
        return oneTrustSdk.domainInfo.getString("PublishVersion")
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return "N/A"
  }

  fun getScriptVersion(): String {
    try {
      if (this::oneTrustSdk.isInitialized) {
        return oneTrustSdk.domainInfo.getString("ScriptVersion")
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
    return "N/A"
  }

  interface BannerCallback {
    fun onBannerClosed()

    fun onBannerChoice(accepted: Boolean)
  }

  interface StartSdkCallback {
    fun onStartSuccess()

    fun onStartFailure()
  }

  /**
   * After a banner button press, a following allSDKViewsDismissed finds the flag false and does
   * not report the close again.
   */
  private fun dismissBanner() {
    bannerCallback.onBannerClosed()
    bannerPending = false
  }

  private fun setupOtUi(activity: Activity, type: Int) {
    val fragmentActivity = activity as? FragmentActivity ?: (activity as AppCompatActivity)
    oneTrustSdk.setupUI(fragmentActivity, type)
  }

  /**
   * Must run once before startSdk(), showBanner() or showPreferenceCenter(); it creates a new SDK
   * instance and registers the listener that drives consent updates and banner callbacks.
   */
  fun init() {
    Log.d(TAG, "init")
    OTPublishersHeadlessSDK.enableOTSDKLog(-1)

    oneTrustSdk = OTPublishersHeadlessSDK(appContext)

    oneTrustSdk.addEventListener(
        object : OTEventListener() {
          // Fires when the user closes the SDK UI by any route, so consent is read again here; the
          // banner callback hears of it only if a banner was pending.
          override fun allSDKViewsDismissed(interactionType: String?) {
            Log.d(
                "OneTrust",
                "updateCookiesSetting - OneTrustManager, allSDKViewsDismissed")
            updateCookieConsent()
            if (bannerPending) {
              dismissBanner()
            }
          }

          override fun onPreferenceCenterPurposeLegitimateInterestChanged(
              purposeId: String?,
              isConsentGiven: Int
          ) = Unit

          override fun onVendorConfirmChoices() = Unit

          override fun onShowVendorList() = Unit

          override fun onShowPreferenceCenter(
              reason: OTUIDisplayReason?
          ) = Unit

          override fun onShowBanner(reason: OTUIDisplayReason?) = Unit

          override fun onPreferenceCenterPurposeConsentChanged(purposeId: String?, status: Int) =
              Unit

          // The choice is reported before the close, so the caller sees it first.
          override fun onBannerClickedAcceptAll() {
            bannerCallback.onBannerChoice(true)
            dismissBanner()
          }

          override fun onVendorListVendorLegitimateInterestChanged(
              vendorId: String?,
              consentStatus: Int
          ) = Unit

          override fun onPreferenceCenterRejectAll() = Unit

          override fun onPreferenceCenterAcceptAll() = Unit

          override fun onVendorListVendorConsentChanged(vendorId: String?, consentStatus: Int) = Unit

          override fun onHideVendorList() = Unit

          override fun onHidePreferenceCenter() = Unit

          override fun onHideBanner() = Unit

          override fun onPreferenceCenterConfirmChoices() = Unit

          override fun onBannerClickedRejectAll() {
            bannerCallback.onBannerChoice(false)
            dismissBanner()
          }
        })
  }

  /**
   * Throws IOException if neither activity is given. If the SDK says no banner is needed, the
   * close is reported at once; otherwise it waits for a banner button or a dismissal event.
   */
  fun showBanner(
      callback: BannerCallback,
      appCompatActivity: AppCompatActivity? = null,
      fragmentActivity: FragmentActivity? = null
  ) {
    Log.d(TAG, "showOneTrustBanner")

    this.bannerCallback = callback
    setupOtUi(appCompatActivity ?: fragmentActivity ?: throw IOException("Please pass appCompatActivity or fragmentActivity to display banner"), 0)

    if (!oneTrustSdk.shouldShowBanner()) {
      Log.d(TAG, "Don't need show OneTrust Banner")
      bannerCallback.onBannerClosed()
    } else {
      bannerPending = true
    }
  }

  /**
   * The same activity goes to UI setup and to the display call; if both are null, the first call
   * throws IOException.
   */
  fun showPreferenceCenter(
      appCompatActivity: AppCompatActivity? = null,
      fragmentActivity: FragmentActivity? = null
  ) {
    setupPreferenceUi(appCompatActivity ?: fragmentActivity ?: throw IOException("Please pass appCompatActivity or fragmentActivity to display PreferenceCenter"))
    oneTrustSdk.showPreferenceCenterUI(appCompatActivity ?: fragmentActivity ?: throw IOException("Please check if appCompatActivity or fragmentActivity is null"))
  }

  /**
   * On success, consent is read and delivered before sdkInitialized is set and the caller is told,
   * so listener effects are already applied when onStartSuccess runs.
   */
  fun startSdk(startSdkCallback: StartSdkCallback, languageCode: String = "en") {
    Log.d("OneTrustHelper", "startSDK")
    val params = OTSdkParams.SdkParamsBuilder.newInstance().build()
    oneTrustSdk.startSDK(
        getCdnDomain(),
        getProdAppId(),
        languageCode,
        params,
        object : OTCallback {
          override fun onFailure(errorResponse: OTResponse) {
            Log.e(TAG, "Error in initializing SDK, err : $errorResponse")
            startSdkCallback.onStartFailure()
          }

          override fun onSuccess(successResponse: OTResponse) {
            Log.d(
                TAG,
                "updateCookiesSetting - OneTrustManager, init call back success")

            updateCookieConsent()

            sdkInitialized = true

            startSdkCallback.onStartSuccess()
          }
        })
  }

  private fun setupPreferenceUi(activity: FragmentActivity) {
    setupOtUi(activity, 1)
  }

  /**
   * Re-checks performance and advertising consent, e.g. after the stored advertising id or the
   * personalization setting changes; once a report exists, only a changed choice reaches the
   * listener.
   */
  fun refreshPerformanceCookies() = updatePerformanceAdvertisingCookies()

  fun isSdkInitialized(): Boolean = sdkInitialized

  companion object {
    private const val TAG = "OneTrustManager"
  }
}
