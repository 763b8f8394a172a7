package app.article.topbar;

import android.view.View;
import android.webkit.WebView;

import androidx.compose.runtime.MutableState;

import web.WebViewBridge;

/**
 * Chrome client that hands a page's full-screen view (e.g. a playing video) to the screen through
 * customView, which shows it above the article while it is set; the web view hides meanwhile.
 */
public class WebViewBinding extends WebViewBridge {
    private final WebView webView;
    private final MutableState<View> customView;

    public WebViewBinding(WebView webView, MutableState<View> customView) {
        this.webView = webView;
        this.customView = customView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
        webView.setVisibility(View.GONE);
        customView.setValue(view);
    }

    @Override
    public void onHideCustomView() {
        super.onHideCustomView();
        customView.setValue(null);
        webView.setVisibility(View.VISIBLE);
    }
}
