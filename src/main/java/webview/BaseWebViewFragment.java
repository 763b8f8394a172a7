package webview;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.lifecycle.ViewModelProvider;

import base.BaseFragment;

/**
 * Base of the fragments that show one web page. The host activity hands back presses here first:
 * while the page has history, back walks it and the press is consumed.
 */
public abstract class BaseWebViewFragment extends BaseFragment {

    public ViewModelProvider.Factory J() {
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return J();
    }

    /** Returns true when the press went to the page's own history. */
    public boolean handleBackPressed() {
        WebView webView = findWebView(getView());
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
