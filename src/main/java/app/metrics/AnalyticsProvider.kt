package app.metrics

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Makes the Firebase Analytics instance for a context, for callers that have none from
 * AnalyticsManager.
 */
object AnalyticsProvider {
    fun create(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)
}
