/*
 * Static member injector that stores the given AnalyticsManager in the fragment's viewModelFactory
 * field.
 */
package shopping;

import app.analytics.AnalyticsManager;

public final class FragmentLoggingInjector {
    public static void injectViewModelFactory(ShoppingOffersFragment fragment, AnalyticsManager loggingManager) {
        fragment.viewModelFactory = loggingManager;
    }
}
