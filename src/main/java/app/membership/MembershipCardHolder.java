/*
 * Shows a web page in a card-shaped area with an animated progress indicator over it, built on the
 * Compose composer API. WebPageView first resolves defaulted arguments from bit flags and keeps a
 * coroutine scope and an integer progress state in the composer. It then shows either a text
 * placeholder, when a boolean read through restarted.l(i1_2.a()) is true, or a box holding a
 * custom web view and the indicator. The web view's request interceptor fetches matching URLs
 * through the ApiClient's OkHttp client and sets the shared progress state to 100 when a page
 * finishes, which hides the indicator. Finally the function registers a callback that calls itself
 * again with the resolved arguments.
 */
package app.membership;

import api.ApiClient;
import web.WebViewInterceptor;
import ui.webview.WebViewUtilsKt;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.compose.foundation.layout.f_2;
import androidx.compose.foundation.layout.g_2;
import androidx.compose.ui.e_2;
import androidx.compose.ui.platform.i0_2;
import androidx.compose.ui.platform.i1_2;

import c3.i_2;

import okhttp3.Call;
import okhttp3.ResponseBody;
import okhttp3.OkHttpClient;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import d1.a1_2;
import d1.r1_2;

import dm.p_2;
import dm.q_2;

import em.t_2;

import f1.d3_2;
import f1.j_2;
import f1.k1_2;
import f1.l2_2;
import f1.l_2;
import f1.n2_2;
import f1.n_2;
import f1.q3_2;
import f1.v_2;
import f1.x_2;

import j2.b0_2;

import java.io.IOException;
import java.io.InputStream;

import kotlinx.coroutines.CoroutineScope;

import q0.d_2;

import r0.k_2;

import kotlin.Unit;

import t1.c_2;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Holds only static members; the progress helpers at the end are called from the indicator content
 * inside WebPageView.
 */
public final class MembershipCardHolder {
    /**
     * Bits of defaults mark arguments to replace: bit 1 swaps in e_2.a_5 as the modifier, bit 4
     * forces apiClient to null, and bit 2 sets the url bits of dirty without checking url.
     */
    public static final void WebPageView(e_2 modifier, final String url, ApiClient apiClient, l_2 composer, final int changed, final int defaults) {
        l_2 restarted = composer.s(1169498420);
        int dirty = changed;
        // Builds dirty from changed: with defaults 2, dirty gains 48; otherwise, if changed has
        // none of the bits in 112, it gains 32 or 16 depending on restarted.Q(url). For example,
        // changed 0, defaults 0 and Q true give dirty 32.
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= restarted.Q(url) ? 32 : 16;
        }
        if ((defaults & 4) != 0) {
            dirty |= 128;
        }
        // Content is built only when this check fails; when it passes, only restarted.C() runs,
        // and the code then goes straight to registering the re-call.
        if ((defaults & 4) == 4 && (dirty & 721) == 144 && restarted.v()) {
            restarted.C();
        } else {
            if ((defaults & 1) != 0) {
                modifier = e_2.a_5;
            }
            e_2 resolvedModifier = modifier;
            // A caller that sets bit 4 gets no custom user agent and no proxied requests, because
            // both depend on a non-null client.
            ApiClient resolvedApiClient = (defaults & 4) != 0 ? null : apiClient;
            // The trace call made under n_2.K() is matched by n_2.U() under the same check at the
            // end of the else branch.
            if (n_2.K()) {
                n_2.V(1169498420, dirty, -1, "com.pb.editorial.compose.membershipCard.MembershipCardHolder (MembershipCardHolder.kt:32)");
            }
            restarted.l(i0_2.g());
            restarted.e(773894976);
            restarted.e(-492369756);
            // A new scope holder is created only when the stored value equals the empty marker,
            // and it is then handed to J, so later passes can read it back instead of creating
            // another.
            Object rememberedScope = restarted.f();
            l_2.a_2 emptyHolder = l_2.a;
            if (rememberedScope == emptyHolder.a()) {
                CoroutineScope coroutineScope = f1.i0_2.g(EmptyCoroutineContext.INSTANCE, restarted);
                x_2 scopeHolder = new x_2(coroutineScope);
                restarted.J(scopeHolder);
                rememberedScope = scopeHolder;
            }
            restarted.N();
            ((x_2) rememberedScope).a();
            restarted.N();
            if (restarted.l(i1_2.a()).booleanValue()) {
                // Preview/inspection mode shows a text placeholder instead of a web view
                restarted.e(816897961);
                int textAlign = i_2.b.a();
                e_2.a_2 companion = e_2.a_5;
                r1.b_2.a_2 alignment = r1.b_2.a;
                r1_2.b("This is the placeholder of website",
                        androidx.compose.foundation.layout.n_2.q(androidx.compose.foundation.layout.n_2.u(companion, alignment.e(),
                        false, 2, null), alignment.f(), false, 2, null), 0L, 0L, null, null, null, 0L, null, i_2.g(textAlign), 0L, 0,
                        false, 0, 0, null, null, restarted, 54, 0, 130556);
                restarted.N();
            } else {
                restarted.e(816898256);
                restarted.e(-492369756);
                Object rememberedProgress = restarted.f();
                if (rememberedProgress == emptyHolder.a()) {
                    // Progress starts at -1 rather than 0; any value other than 100 keeps the
                    // indicator visible until a page finishes loading.
                    rememberedProgress = d3_2.i(-1, null, 2, null);
                    restarted.J(rememberedProgress);
                }
                restarted.N();
                final k1_2 progressState = (k1_2) rememberedProgress;
                restarted.e(733328855);
                e_2.a_2 companion = e_2.a_5;
                r1.b_2.a_2 alignment = r1.b_2.a;
                b0_2 measurePolicy = f_2.h(alignment.k(), false, restarted, 0);
                restarted.e(-1323940314);
                v_2 localMap = restarted.G();
                l2.h_2.a_2 nodeFactory = l2.h_2.p;
                dm.a_2<l2.h_2> constructor = nodeFactory.a();
                q_2<n2_2<l2.h_2>, l_2, Integer, Unit> skippableUpdate = j2.s_2.c(companion);
                if (!(restarted.y() instanceof f1.f_2)) {
                    j_2.c();
                }
                restarted.u();
                if (restarted.o()) {
                    restarted.n(constructor);
                } else {
                    restarted.I();
                }
                l_2 updater = q3_2.a(restarted);
                q3_2.c(updater, measurePolicy, nodeFactory.d());
                q3_2.c(updater, localMap, nodeFactory.f());
                skippableUpdate.L(n2_2.a(n2_2.b(restarted)), restarted, 0);
                restarted.e(2058660585);
                v0.e_2 boxScope = g_2.a;
                e_2 cardModifier = c_2.a(androidx.compose.foundation.layout.n_2.i(androidx.compose.foundation.layout.n_2.m(companion,
                        f3.h_2.i(338)), f3.h_2.i(214)), z0.h_2.d(f3.h_2.i(14)));
                // Final copy of the resolved client so ApplySettings and the anonymous interceptor
                // can capture it; it is null when bit 4 of defaults was set.
                final ApiClient requestClient = resolvedApiClient;
                final class ApplySettings extends t_2 implements dm.l_2 {
                    public final void apply(WebSettings settings) {
                        // Every setter is guarded separately, so a null settings object makes this
                        // whole method do nothing.
                        if (settings != null) {
                            settings.setJavaScriptEnabled(true);
                        }
                        if (settings != null) {
                            settings.setDomStorageEnabled(true);
                        }
                        if (settings != null) {
                            settings.setLoadWithOverviewMode(false);
                        }
                        if (settings != null) {
                            settings.setUseWideViewPort(false);
                        }
                        if (settings != null) {
                            settings.setBuiltInZoomControls(false);
                        }
                        if (settings != null) {
                            settings.setDisplayZoomControls(false);
                        }
                        if (settings != null) {
                            settings.setSupportZoom(false);
                        }
                        if (settings != null) {
                            settings.setDefaultTextEncodingName("utf-8");
                        }
                        // Append the client's own user agent to the web view's default one
                        if (requestClient != null) {
                            // With a default agent A and client agent B, the result is "A B"; if
                            // settings were null the string would start with "null", but it is
                            // then never applied.
                            String userAgent = new StringBuilder()
                                    .append(settings != null ? settings.getUserAgentString() : null).append(' ')
                                    .append(requestClient.getUserAgent()).toString();
                            if (settings != null) {
                                settings.setUserAgentString(userAgent);
                            }
                        }
                    }

                    ApplySettings() {
                        super(1);
                    }

                    /**
                     * Casts its argument to WebSettings and always returns Unit.INSTANCE, matching
                     * the one-argument count passed to super.
                     */
                    @Override
                    public Object invoke(Object value) {
                        apply((WebSettings) value);
                        return Unit.INSTANCE;
                    }
                }
                // The flag argument moves url's dirty bits from mask 112 into mask 0x380 and adds
                // 0xc00; for example, dirty 32 becomes 256, and then 3328.
                WebViewUtilsKt.CustomWebView((androidx.compose.ui.Modifier) cardModifier.unwrapped(), null, url, false, new WebViewInterceptor() {
                    @Override
                    public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                        try {
                            String requestUrl = webResourceRequest.getUrl().toString();
                            InputStream byteStream = null;
                            // Requests to the site are loaded through the app's HTTP client
                            if (mm.n_2.O(requestUrl, "https://editorial.example/", false, 2, null)) {
                                okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
                                String targetUrl = webResourceRequest.getUrl().toString();
                                okhttp3.Request okHttpRequest = requestBuilder.url(targetUrl).build();
                                ApiClient client = requestClient;
                                OkHttpClient httpClient;
                                Call call;
                                okhttp3.Response response;
                                // The request is sent only when the client, its HTTP client and
                                // the new call are all non-null; it runs synchronously through
                                // FirebasePerfOkHttpClient.execute, otherwise response stays null.
                                if (client != null && (httpClient = client.getHttpClient()) != null && (call = httpClient.newCall(okHttpRequest)) != null) {
                                    response = FirebasePerfOkHttpClient.execute(call);
                                } else {
                                    response = null;
                                }
                                if (response != null) {
                                    ResponseBody body = response.body();
                                    if (body != null) {
                                        byteStream = body.byteStream();
                                    }
                                }
                                // Only the body stream is passed on, with empty MIME type and
                                // encoding; status and headers are dropped, and a missing response
                                // or body yields a null stream.
                                return new WebResourceResponse("", "", byteStream);
                            }
                            // URLs that do not match are left to the interceptor's inherited
                            // handling.
                            return super.shouldInterceptRequest(webView, webResourceRequest);
                        } catch (Throwable thrown) {
                            // A failed request hands the page a response with no data stream, as
                            // when there is no client; any other failure propagates unchanged.
                            if (thrown instanceof IOException) {
                                return new WebResourceResponse("", "", null);
                            }
                            throw sneakyThrow(thrown);
                        }
                    }

                    // Rethrows checked exceptions without declaring them
                    private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                        // Never returns normally; its return type lets the caller write throw
                        // sneakyThrow(...) so the branch ends there.
                        throw (T) thrown;
                    }

                    // A loaded page sets the progress to 100, which hides the indicator.
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        progressState.setValue(100);
                    }
                }, null, new ApplySettings(), restarted, dirty << 3 & 0x380 | 0xc00, 34);
                e_2 indicatorModifier = boxScope.c(companion, alignment.d());
                final class ProgressContent extends t_2 implements q_2 {
                    public final void content(d_2 animatedVisibilityScope, l_2 composer3, int changed3) {
                        if (n_2.K()) {
                            n_2.V(-910223374, changed3, -1,
                                    "com.pb.editorial.compose.membershipCard.MembershipCardHolder.<anonymous>.<anonymous> (MembershipCardHolder.kt:105)");
                        }
                        long color = w1.i0_2.b.d();
                        // Converts the integer progress to a fraction: 100 gives 1.0 and the
                        // initial -1 gives -0.01.
                        a1_2.a(MembershipCardHolder.getProgress(progressState) * 1.0F / 100.0F, null, color, 0.0F, 0L, 0, composer3, 384, 58);
                        if (n_2.K()) {
                            n_2.U();
                        }
                    }

                    ProgressContent() {
                        super(3);
                    }

                    @Override
                    public Object invoke(Object obj, Object obj2, Object obj3) {
                        content((d_2) obj, (l_2) obj2, ((Number) obj3).intValue());
                        return Unit.INSTANCE;
                    }
                }
                // The indicator stays visible while progress differs from 100, so it only hides
                // after onPageFinished has run.
                q0.c_2.c(unboxProgress(progressState) != 100, indicatorModifier, q0.i_2.t(null, 0.4F, 1, null),
                        q0.i_2.v(k_2.i(250, 0, null, 6, null), 0.0F, 2, null), null,
                        (q_2) m1.c_2.b(restarted, -910223374, true, new ProgressContent()), restarted, 200064, 16);
                // These five calls follow, in reverse order, the e calls keyed 2058660585,
                // -1323940314, 733328855 and 816898256, with O standing against u; changing either
                // side breaks the order.
                restarted.N();
                restarted.O();
                restarted.N();
                restarted.N();
                restarted.N();
            }
            if (n_2.K()) {
                n_2.U();
            }
            // Writes the resolved values back into the parameters so the re-call below receives
            // them; in the skip branch the caller's values are kept.
            modifier = resolvedModifier;
            apiClient = resolvedApiClient;
        }
        l2_2 scope = restarted.A();
        // When A() returns null no re-call is registered.
        if (scope != null) {
            final e_2 recomposeModifier = modifier;
            final ApiClient recomposeApiClient = apiClient;
            final class Recompose extends t_2 implements p_2 {
                Recompose() {
                    super(2);
                }

                public final void recompose(l_2 composer3, int changed3) {
                    // Passes changed with bit 1 set, so changed 0 becomes 1, and reuses the
                    // original defaults and url.
                    MembershipCardHolder.WebPageView(recomposeModifier, url, recomposeApiClient, composer3, changed | 1, defaults);
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    recompose((l_2) obj, ((Number) obj2).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.a(new Recompose());
        }
    }

    /**
     * Reads the state through getValue_2 and unboxes it via Number; a non-numeric value would
     * throw ClassCastException.
     */
    private static final int unboxProgress(k1_2<Integer> progressState) {
        return ((Number) progressState.getValue_2()).intValue();
    }

    /**
     * Public wrapper so the ProgressContent class can read the progress value through
     * unboxProgress.
     */
    public static final int getProgress(k1_2 progressState) {
        return unboxProgress(progressState);
    }
}
