package com.pb.editorial.search;

import app.analytics.AnalyticsManager;
import api.ApiClient;

/**
 * Each method writes one field directly; the parameter type decides which field is set.
 */
public final class SearchActivityInjector {

    public static void injectSearchRepository(SearchActivity activity, AnalyticsManager loggingManager){
        activity.loggingManager = loggingManager;
    }

    public static void injectAnalytics(SearchActivity activity, ApiClient apiClient) {
        activity.apiClient = apiClient;
    }

}
