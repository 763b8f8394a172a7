package app.ads

import app.context.ClientContextProvider
import app.engagement.EventReceiver
import app.report.ErrorReporter
import com.welredor.android.EventProperties

/**
 * Records ad impressions as "Ad impression" events on the SDK's event tracker, with the ad's
 * details, the targeting it was requested with and the view it was shown in.
 */
class AdTracker(
    private val eventTracker: EventReceiver,
    private val clientContextProvider: ClientContextProvider,
    private val errorReporter: ErrorReporter
) {
    fun trackImpression(
        adId: String?,
        adPosition: Int?,
        creativeId: String?,
        lineItemId: String?,
        advertiserId: String?,
        adSize: Int?,
        adUnit: String?,
        targeting: List<Pair<String, String>>
    ) {
        try {
            eventTracker.emit(
                "Ad impression",
                EventProperties.g(
                    "adId" to adId,
                    "adPosition" to adPosition,
                    "creativeId" to creativeId,
                    "lineItemId" to lineItemId,
                    "advertiserId" to advertiserId,
                    "adSize" to adSize,
                    "adUnit" to adUnit,
                    "targeting" to targeting.map { (key, value) -> mapOf("key" to key, "value" to value) },
                    "viewId" to clientContextProvider.viewId()
                )
            )
        } catch (e: Exception) {
            errorReporter.report("Error tracking ad impression", e)
        }
    }
}
