/*
 * Assigns the given AnalyticsManager to the fragment's public loggingManager field, which
 * getLoggingManager later reads.
 */
package shopping;

import app.analytics.AnalyticsManager;

public final class LoggingManagerInjector {
    public static void injectLoggingManager(ShoppingMainFragment fragment, AnalyticsManager loggingManager) {
        fragment.loggingManager = loggingManager;
    }
}
