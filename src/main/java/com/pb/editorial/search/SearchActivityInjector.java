/*
 * Static setters, one per field, that write supplied dependencies straight into a SearchActivity
 * and replace whatever the field held before.
 */
package com.pb.editorial.search;

import app.analytics.AnalyticsManager;
import app.talnoro.api.TalnoroApiClient;

public final class SearchActivityInjector {

    public static void injectLoggingManager(SearchActivity activity, AnalyticsManager loggingManager){
        activity.loggingManager = loggingManager;
    }

    public static void injectTalnoroApiClient(SearchActivity activity, TalnoroApiClient apiClient) {
        activity.talnoroApiClient = apiClient;
    }

}
