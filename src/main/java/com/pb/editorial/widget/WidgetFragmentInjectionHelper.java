package com.pb.editorial.widget;

import api.ApiClient;

public final class WidgetFragmentInjectionHelper {

    /**
     * Writes apiClient directly, so that field must not be private.
     */
    public static void injectDependency(WebViewFragment fragment, ApiClient apiClient) {
        fragment.apiClient = apiClient;
    }
}
