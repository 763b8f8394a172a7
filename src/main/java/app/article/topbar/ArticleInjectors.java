/*
 * Static setters that write collaborators directly into fields of ArticleFragmentCompose, one
 * field per method, with no checks and no return value. The API client setter is the only one that
 * converts its argument.
 */
package app.article.topbar;

import app.analytics.AnalyticsManager;

import api.ApiClient;

import app.util.AppPreferences;

import app.tracking.WelredorTracker;

public final class ArticleInjectors {
    /**
     * Each one assigns the field that its name gives.
     */
    public static void injectLoggingManager(ArticleFragmentCompose articleFragmentCompose, AnalyticsManager analyticsManager) {
        articleFragmentCompose.loggingManager = analyticsManager;
    }

    public static void injectLoggingManagerHelper(ArticleFragmentCompose articleFragmentCompose, WelredorTracker welredorTracker) {
        articleFragmentCompose.loggingManagerHelper = welredorTracker;
    }

    /**
     * The cast throws ClassCastException for any other ApiClient implementation. Null passes the
     * cast and is stored as null.
     */
    public static void injectTalnoroApiClient(ArticleFragmentCompose articleFragmentCompose, ApiClient apiClient) {
        articleFragmentCompose.talnoroApiClient = (app.talnoro.api.TalnoroApiClient) apiClient;
    }

    public static void injectUserConfigHelper(ArticleFragmentCompose articleFragmentCompose, AppPreferences appPreferences) {
        articleFragmentCompose.userConfigHelper = appPreferences;
    }
}
