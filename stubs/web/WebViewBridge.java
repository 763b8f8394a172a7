// Adapter: the decompiled code's name for com.google.accompanist.web.AccompanistWebChromeClient (bridgeSlot = its Compose $stable).
package web;

import com.google.accompanist.web.AccompanistWebChromeClient;

public class WebViewBridge extends AccompanistWebChromeClient {
    public static final int bridgeSlot = AccompanistWebChromeClient.$stable;
}
