/*
 * Writes the given API client straight into the activity's apiClient field.
 */
package com.pb.editorial.utils.webview.activity;

import app.talnoro.api.TalnoroApiClient;

public final class InAppBrowserInjectionHelper {

    public static void injectApiClient(InAppBrowserActivity activity, TalnoroApiClient apiClient) {
        activity.apiClient = apiClient;
    }
}
