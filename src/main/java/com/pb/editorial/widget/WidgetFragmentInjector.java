/*
 * Contract through which the generated component injects a WebViewFragment.
 */
package com.pb.editorial.widget;

public interface WidgetFragmentInjector {
    void inject(WebViewFragment fragment);
}
