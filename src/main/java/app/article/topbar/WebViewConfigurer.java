/*
 * Settings callback passed as INSTANCE from AccompanistWebView. Each web view it receives gets
 * file access off, JavaScript and plugins on, multiple windows off, and cache mode -1.
 */
package app.article.topbar;

import android.webkit.WebSettings;
import android.webkit.WebView;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import kotlin.Unit;

final class WebViewConfigurer extends t_2 implements dm.l_2 {

    public static final WebViewConfigurer INSTANCE = new WebViewConfigurer();

    WebViewConfigurer() {
        super(1);
    }

    @Override
    public Object invoke(Object webView) {
        configure((WebView) webView);
        return Unit.INSTANCE;
    }

    public final void configure(WebView webView) {
        Intrinsics.checkNotNullParameter(webView, "it");
        webView.getSettings().setAllowFileAccess(false);
        // -1 is the value of WebSettings.LOAD_DEFAULT.
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportMultipleWindows(false);
    }
}
