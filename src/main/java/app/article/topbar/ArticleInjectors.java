package app.article.topbar;

import app.analytics.AnalyticsManager;

import api.ApiClient;

import app.util.AppPreferences;

import app.tracking.WelredorTracker;

/**
 * Writes fields directly, so they must stay accessible from this package.
 */
public final class ArticleInjectors {
    /**
     * Each setter assigns the field matching its parameter type, not its method name.
     */
    public static void setPresenter(ArticleFragmentCompose articleFragmentCompose, AnalyticsManager analyticsManager) {
        articleFragmentCompose.loggingManager = analyticsManager;
    }

    public static void setTracker(ArticleFragmentCompose articleFragmentCompose, WelredorTracker welredorTracker) {
        articleFragmentCompose.loggingManagerHelper = welredorTracker;
    }

    public static void setNavigator(ArticleFragmentCompose articleFragmentCompose, ApiClient apiClient) {
        articleFragmentCompose.talnoroApiClient = (app.talnoro.api.TalnoroApiClient) apiClient;
    }

    public static void setViewModel(ArticleFragmentCompose articleFragmentCompose, AppPreferences appPreferences) {
        articleFragmentCompose.userConfigHelper = appPreferences;
    }
}
