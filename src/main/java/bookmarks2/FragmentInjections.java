package bookmarks2;

import app.analytics.AnalyticsManager;

import api.ApiClient;

/**
 * Sets the injected fields of a BookmarksFragment.
 */

public final class FragmentInjections {
    /**
     * As the method name says, this sets loggingManager; injectTalnoroApiClient likewise sets talnoroApiClient.
     */
    public static void injectLoggingManager(BookmarksFragment bookmarksFragment, AnalyticsManager analyticsManager) {
        bookmarksFragment.loggingManager = analyticsManager;
    }

    public static void injectTalnoroApiClient(BookmarksFragment bookmarksFragment, ApiClient apiClient) {
        bookmarksFragment.talnoroApiClient = (app.talnoro.api.TalnoroApiClient) apiClient;
    }

}
