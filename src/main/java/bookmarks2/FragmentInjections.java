package bookmarks2;

import app.analytics.AnalyticsManager;

import api.ApiClient;

/**
 * Sets the injected fields of a BookmarksFragment.
 */

public final class FragmentInjections {
    /**
     * Despite the method name, this sets loggingManager; injectNavigator likewise sets apiClient.
     */
    public static void injectFactory(BookmarksFragment bookmarksFragment, AnalyticsManager analyticsManager) {
        bookmarksFragment.loggingManager = analyticsManager;
    }

    public static void injectNavigator(BookmarksFragment bookmarksFragment, ApiClient apiClient) {
        bookmarksFragment.talnoroApiClient = (app.talnoro.api.TalnoroApiClient) apiClient;
    }

}
