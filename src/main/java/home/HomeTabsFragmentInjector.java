package home;

import app.analytics.AnalyticsManager;
import app.home.HomeTabsFragment;

/**
 * Sets the injected field of a HomeTabsFragment.
 */
public final class HomeTabsFragmentInjector {
    public static void injectLoggingManager(HomeTabsFragment homeTabsFragment, AnalyticsManager analyticsManager) {
        homeTabsFragment.loggingManager = analyticsManager;
    }
}
