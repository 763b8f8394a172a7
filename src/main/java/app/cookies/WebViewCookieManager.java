/*
 * Bridges java.net cookie handling to the WebView cookie store for a single URL. forUrl builds an
 * instance and records that URL. put merges the cookies already stored for the URL with those in a
 * response's Set-Cookie header, keeping only two allowed names, then writes the joined result back
 * and flushes. get returns an empty map, so this manager adds no cookies to outgoing java.net
 * requests.
 */
package app.cookies;

import android.text.TextUtils;
import android.util.Log;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import strings.StringCleaner;

public class WebViewCookieManager extends CookieManager {
    private static final String TAG = WebViewCookieManager.class.getSimpleName();

    private android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
    /**
     * Set only by forUrl and null otherwise; put writes under this value, not under the request
     * URI.
     */
    private String url;

    public WebViewCookieManager() {
        super.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        if (cookieManager == null) {
            Log.w(TAG, "cookieManager is null");
        } else {
            cookieManager.setAcceptCookie(true);
        }
    }

    /**
     * Combines existing cookies with cookies from the Set-Cookie headers in the server's response.
     *
     * @param cookies All the Set-Cookie headers in the server's response.
     * @return The combined cookie header value.
     */
    private String buildCookieHeader(List<String> cookies) {
        HashMap<String, String> cookieMap = getStoredCookies();

        // Add incoming Set-Cookie to the map.
        for (String rawCookie : cookies) {
            if (rawCookie != null) {
                // Attribute parts such as Path=/ are split out here and later dropped, because
                // their names are not allowed.
                String[] split = rawCookie.split(";");

                for (String cookiePart : split) {
                    String[] split1 = cookiePart.split("=", 2);

                    if (split1.length >= 2) {
                        String name = StringCleaner.clean(split1[0]);
                        if (isAllowedCookie(name)) {
                            // Incoming cookies replace stored ones of the same name, and the whole
                            // cleaned name=value part is kept; a stored PHPSYLIUSID=a plus an
                            // incoming PHPSYLIUSID=b; Path=/ leave just the cleaned PHPSYLIUSID=b
                            // part.
                            cookieMap.put(name, StringCleaner.clean(cookiePart));
                        }
                    }

                }
            }
        }

        // Values are joined in HashMap iteration order, not in the order the cookies arrived.
        return TextUtils.join("; ", cookieMap.values());
    }

    /**
     * Gets full cookie header from {@link #cookieManager}, parses it to a {@link Map} and returns
     * it.
     *
     * @return A map containing the names and full cookie values.
     */
    private HashMap<String, String> getStoredCookies() {
        HashMap<String, String> storedCookies = new HashMap<>();
        // A null result is treated as empty, which parses to an empty map.
        String rawStoredCookies = cookieManager.getCookie(url);

        if (rawStoredCookies == null) {
            rawStoredCookies = "";
        }

        String[] split = rawStoredCookies.split(";");

        for (String cookiePart : split) {
            String[] parts = cookiePart.split("=", 2);

            if (parts.length >= 2 && isAllowedCookie(StringCleaner.clean(parts[0]))) {
                storedCookies.put(StringCleaner.clean(parts[0]), StringCleaner.clean(cookiePart));
            }
        }

        return storedCookies;
    }

    /**
     * The match is exact and case-sensitive, and a null name fails both checks.
     */
    private boolean isAllowedCookie(String cookieName) {
        return "PHPSYLIUSID".equals(cookieName)
                || "hbx_catalog_country".equals(cookieName);
    }

    public static WebViewCookieManager forUrl(String url) {
        WebViewCookieManager instance = new WebViewCookieManager();

        instance.setUrl(url);

        return instance;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    @Override
    public Map<String, List<String>> get(URI uri, Map<String, List<String>> requestHeaders) {
        return new HashMap<>();
    }

    @Override
    public void put(URI uri, Map<String, List<String>> responseHeaders) {
        if (responseHeaders != null && responseHeaders.containsKey("Set-Cookie")) {
            List<String> setCookieHeaders = responseHeaders.get("Set-Cookie");

            String cookies = buildCookieHeader(setCookieHeaders);
            cookieManager.setCookie(url, cookies);
            // flush writes the updated store to persistent storage right away.
            cookieManager.flush();
        }
    }
}
