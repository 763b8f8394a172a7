package com.pb.editorial.widget;

import app.talnoro.api.TalnoroApiClient;

public final class WidgetFragmentInjectionHelper {

    /**
     * Writes talnoroApiClient directly, so that field must not be private.
     */
    public static void injectDependency(WebViewFragment fragment, TalnoroApiClient apiClient) {
        fragment.talnoroApiClient = apiClient;
    }
}
