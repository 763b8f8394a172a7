/*
 * Contract through which the generated component injects an InAppBrowserActivity.
 */
package com.pb.editorial.utils.webview.activity;

public interface InAppBrowserActivityInjector {
    void inject(InAppBrowserActivity activity);
}
