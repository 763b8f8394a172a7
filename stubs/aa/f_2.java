// Adapter: R8's minified name for com.google.accompanist.web.WebViewKt (b = WebView, d = rememberWebViewState, e = rememberWebViewStateWithHTMLData).
package aa;

import android.content.Context;
import android.webkit.WebView;

import com.google.accompanist.web.AccompanistWebChromeClient;
import com.google.accompanist.web.AccompanistWebViewClient;
import com.google.accompanist.web.WebViewKt;
import com.google.accompanist.web.WebViewNavigator;
import com.google.accompanist.web.WebViewState;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class f_2 {
    private f_2() {
    }

    public static h_2 d(String url, Map<String, String> additionalHttpHeaders, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // Unlike accompanist's rememberWebViewState, which returns a WebViewState, this stub
        // returns the state wrapped in h_2, and b unwraps it again.
        return new h_2(WebViewKt.rememberWebViewState(url, additionalHttpHeaders, f1.ComposeBridge.real(composer), changed, defaults));
    }

    public static h_2 e(String data, String baseUrl, String encoding, String mimeType, String historyUrl, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        return new h_2(WebViewKt.rememberWebViewStateWithHTMLData(data, baseUrl, encoding, mimeType, historyUrl, f1.ComposeBridge.real(composer), changed, defaults));
    }

    @SuppressWarnings("unchecked")
    public static void b(h_2 state, Object modifier, boolean captureBackPresses, Object navigator, Object onCreated, Object onDispose,
            Object client, Object chromeClient, Object factory, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        WebViewKt.WebView((WebViewState) state.unwrapped(), f1.ComposeBridge.modifier(modifier), captureBackPresses,
                (WebViewNavigator) f1.ComposeBridge.unwrap(navigator), (Function1<WebView, Unit>) onCreated, (Function1<WebView, Unit>) onDispose,
                (AccompanistWebViewClient) client, (AccompanistWebChromeClient) chromeClient, (Function1<Context, WebView>) factory,
                f1.ComposeBridge.real(composer), changed, defaults);
    }
}
