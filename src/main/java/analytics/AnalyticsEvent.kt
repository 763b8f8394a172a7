package analytics

import android.os.Bundle

/**
 * A named analytics event with its parameters, as handed to AnalyticsManager.logEvent.
 */
data class AnalyticsEvent(val name: String, val params: Bundle)
