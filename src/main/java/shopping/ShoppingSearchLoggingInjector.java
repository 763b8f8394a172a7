/*
 * Static member injector that assigns the fragment's public loggingManager field, which
 * getLoggingManager reads later.
 */
package shopping;

import app.analytics.AnalyticsManager;

public final class ShoppingSearchLoggingInjector {
    public static void injectLoggingManager(ShoppingSearchFragment fragment, AnalyticsManager loggingManager) {
        fragment.loggingManager = loggingManager;
    }
}
