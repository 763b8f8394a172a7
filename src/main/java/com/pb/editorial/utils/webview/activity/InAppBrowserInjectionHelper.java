package com.pb.editorial.utils.webview.activity;

import api.ApiClient;

public final class InAppBrowserInjectionHelper {

    /**
     * Writes apiClient directly, so that field must not be private.
     */
    public static void injectDependency(InAppBrowserActivity activity, ApiClient apiClient) {
        activity.apiClient = apiClient;
    }
}
