package util

import app.util.AnalyticsTracker

/**
 * An application that hands its Google Analytics tracker to the screens.
 */
interface AnalyticsProvider {
    val analytics: AnalyticsTracker
}
