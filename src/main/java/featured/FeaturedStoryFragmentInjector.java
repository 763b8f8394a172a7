/*
 * Static setters, each assigning one injected field of a FeaturedStoryFragment; the private
 * constructor blocks instances.
 */
package featured;

import api.ApiClient;
import app.analytics.AnalyticsManager;
import app.talnoro.api.TalnoroApiClient;

/**
 * Puts the content client and the AnalyticsManager into FeaturedStoryFragment's injected fields.
 */
public final class FeaturedStoryFragmentInjector {
    private FeaturedStoryFragmentInjector() {
    }

    public static void injectTalnoroApiClient(FeaturedStoryFragment fragment, ApiClient apiClient) {
        // Throws ClassCastException unless the ApiClient is a TalnoroApiClient.
        fragment.talnoroApiClient = (TalnoroApiClient) apiClient;
    }

    public static void injectLoggingManager(FeaturedStoryFragment fragment, AnalyticsManager loggingManager) {
        fragment.loggingManager = loggingManager;
    }
}
