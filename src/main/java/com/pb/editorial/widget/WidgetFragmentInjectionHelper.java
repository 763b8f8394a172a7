package com.pb.editorial.widget;

import app.talnoro.api.TalnoroApiClient;

public final class WidgetFragmentInjectionHelper {

    /**
     * Writes talnoroApiClient directly, so that field must not be private.
     */
    public static void injectTalnoroApiClient(WebViewFragment fragment, TalnoroApiClient apiClient) {
        fragment.talnoroApiClient = apiClient;
    }
}
