package analytics

import android.content.Context
import analytics.FirebaseAnalyticsScreenViewPara.Companion.toBundle
import app.analytics.LoggingProvider
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * The Firebase Analytics backend of AnalyticsManager. Screen views go out as "screen_view" events,
 * AnalyticsEvents under their own name; anything else in a call's list is skipped.
 */
object FirebaseProvider : LoggingProvider() {

    var firebaseAnalytics: FirebaseAnalytics? = null
        private set

    override fun initialize(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    override fun start() {
    }

    override fun reset() {
    }

    override fun logEvent(parameters: List<*>) = send(parameters)

    override fun logEcommerceEvent(parameters: List<*>) = send(parameters)

    override fun logScreen(parameters: List<*>) = send(parameters)

    /**
     * The first argument is the performance (analytics) consent, which turns collection on or off.
     */
    override fun updateConsent(context: Context, adStorageConsent: Boolean, analyticsStorageConsent: Boolean, personalAds: Boolean) {
        firebaseAnalytics?.setAnalyticsCollectionEnabled(adStorageConsent)
    }

    override fun setUserProperty(propertyName: String?, propertyValue: String?) {
        if (propertyName != null) {
            firebaseAnalytics?.setUserProperty(propertyName, propertyValue)
        }
    }

    private fun send(parameters: List<*>) {
        val analytics = firebaseAnalytics ?: return
        for (parameter in parameters) {
            when (parameter) {
                is ScreenViewParams -> analytics.logEvent(
                    "screen_view",
                    FirebaseAnalyticsScreenViewPara(parameter.name, parameter.type, parameter.url, parameter.title).toBundle()
                )
                is AnalyticsEvent -> analytics.logEvent(parameter.name, parameter.params)
            }
        }
    }
}
