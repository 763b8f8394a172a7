// Adapter: the decompiled code's name for com.google.accompanist.web.AccompanistWebViewClient (interceptorSlot = its Compose $stable).
package web;

import com.google.accompanist.web.AccompanistWebViewClient;

public class WebViewInterceptor extends AccompanistWebViewClient {
    public static final int interceptorSlot = AccompanistWebViewClient.$stable;
}
