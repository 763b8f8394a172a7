/*
 * Configures a web view's WebSettings: it extends the user agent with the API client's one, keeps
 * the default cache mode and turns on JavaScript and DOM storage. Each setting is applied only
 * when settings is non-null.
 */
package app.article.topbar;

import android.webkit.WebSettings;

import app.talnoro.api.TalnoroApiClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class WebViewSettingsSetup extends Lambda implements Function1 {
    /**
     * Set once in the constructor and may be null.
     */
    final TalnoroApiClient apiClient;

    public final void onInvoke(WebSettings settings) {
        // Appends the app's user agent to the web view's default one.
        StringBuilder builder = new StringBuilder().append(settings != null ? settings.getUserAgentString() : null)
                .append(' ');
        TalnoroApiClient client = apiClient;
        String userAgentString = builder.append(client != null ? client.getUserAgent2() : null).toString();
        if (settings != null) {
            settings.setUserAgentString(userAgentString);
        }
        if (settings != null) {
            // -1 is WebSettings.LOAD_DEFAULT.
            settings.setCacheMode(-1);
        }
        if (settings != null) {
            settings.setJavaScriptEnabled(true);
        }
        if (settings != null) {
            settings.setDomStorageEnabled(true);
        }
    }

    WebViewSettingsSetup(TalnoroApiClient apiClient) {
        super(1);
        this.apiClient = apiClient;
    }

    @Override
    public Object invoke(Object o) {
        onInvoke((WebSettings) o);
        return Unit.INSTANCE;
    }
}
