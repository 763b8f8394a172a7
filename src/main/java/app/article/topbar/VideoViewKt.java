/*
 * Shows an article's video source in an embedded web view. AccompanistWebView parses the source
 * with jsoup and takes the first iframe. A non-empty src goes to aa.f_2.d as a URL; otherwise the
 * source is reduced to text by Html.fromHtml and passed to aa.f_2.e with the article link. The
 * resulting state, a new WebView, WebViewConfigurer and a WebViewBinding then go to aa.f_2.b.
 * VideoGallery fills its defaults and forwards to AccompanistWebView, and both register a restart
 * lambda that re-calls them with changed | 1.
 */
package app.article.topbar;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import r1.Modifier;
import androidx.compose.ui.platform.i0_2;

import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroSpecific;
import com.quarelix.android.talnoro.articles.responses.models.PostBase;
import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel;

import dm.p_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import f1.k1_2;
import f1.l2_2;

import kotlin.Unit;

public final class VideoViewKt {
    public static final void AccompanistWebView(config.MobileConfig receiver, ArticleFragmentViewModel articleFragmentViewModel, Modifier modifier, k1_2<View> viewState, f1.l_2 composer, int changed, int defaults) {
        f1.l_2 startedComposer = composer.s(814260176);
        // Only the modifier has a default here. Bit 4 of defaults, as in defaults = 4, replaces it
        // with Modifier.a_5.
        if ((defaults & 4) != 0) {
            modifier = Modifier.a_5;
        }
        if (f1.n_2.K()) {
            f1.n_2.V(814260176, changed, -1, "com.pb.editorial.compose.articles.articleFragment.AccompanistWebView (VideoView.kt:49)");
        }
        TalnoroArticleResponse article;
        TalnoroSpecific specific;
        String content;
        // A null vm, article or talnoroSpecific leaves content null.
        if (articleFragmentViewModel != null && (article = articleFragmentViewModel.getArticle()) != null && (specific = article.getTalnoroSpecific()) != null) {
            content = specific.getVideoSource();
        } else {
            content = null;
        }
        // Only the first iframe counts, and any further iframes in the source are ignored.
        org.jsoup.select.Elements iframes = org.jsoup.Jsoup.parse(content).select("iframe");
        Intrinsics.checkNotNullExpressionValue(iframes, "document.select(\"iframe\")");
        org.jsoup.nodes.Node iframe = (org.jsoup.nodes.Element) kotlin.collections.CollectionsKt.firstOrNull(iframes);
        aa.h_2 webViewState;
        // Load the embedded iframe source when there is one, else render the article HTML
        if (iframe != null && !TextUtils.isEmpty(iframe.attr("src"))) {
            startedComposer.e(1343139691);
            String url = iframe.attr("src");
            Intrinsics.checkNotNullExpressionValue(url, "url");
            webViewState = aa.f_2.d(url, null, startedComposer, 0, 2);
            startedComposer.N();
        } else {
            startedComposer.e(1343139793);
            TalnoroArticleResponse fallbackArticle;
            TalnoroSpecific fallbackSpecific;
            String html;
            if (articleFragmentViewModel != null && (fallbackArticle = articleFragmentViewModel.getArticle()) != null && (fallbackSpecific = fallbackArticle.getTalnoroSpecific()) != null) {
                html = fallbackSpecific.getVideoSource();
            } else {
                html = null;
            }
            // Html.fromHtml parses the markup and toString keeps only its text, so tags and
            // attributes are not part of data.
            String data = Html.fromHtml(html).toString();
            PostBase post;
            String baseUrl;
            // The base URL is the article link, read again through the view model. A null view
            // model or article gives null.
            if (articleFragmentViewModel != null && (post = articleFragmentViewModel.getArticle()) != null) {
                baseUrl = post.getLink();
            } else {
                baseUrl = null;
            }
            webViewState = aa.f_2.e(data, baseUrl, null, null, null, startedComposer, 0, 28);
            startedComposer.N();
        }
        // A new WebView is created on every run of this function, from the value that
        // startedComposer.l(i0_2.g()) returns. WebViewFactory ignores its Context argument and
        // always returns that instance.
        final WebView webView = new WebView(startedComposer.l(i0_2.g()));
        // 1.7777778F is 16 ÷ 9, the ratio passed to androidx.compose.foundation.layout.c_2.b, and
        // the caller's modifier is appended after it with b.
        Modifier videoModifier = androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.n_2.h(Modifier.a_5, 0.0F, 1, null), 1.7777778F, false, 2, null).b(modifier);
        WebViewBinding webViewClientImpl = new WebViewBinding(webView, viewState);
        final class WebViewFactory extends t_2<WebView> implements dm.l_2<Context, WebView> {
            WebViewFactory() {
                super(1);
            }

            @Override
            public final WebView invoke(Context it) {
                Intrinsics.checkNotNullParameter(it, "it");
                return webView;
            }
        }
        aa.f_2.b(webViewState, videoModifier, false, null, WebViewConfigurer.INSTANCE, null, null, webViewClientImpl, new WebViewFactory(), startedComposer, 16801792, 108);
        if (f1.n_2.K()) {
            f1.n_2.U();
        }
        l2_2 restartScope = startedComposer.A();
        if (restartScope == null) {
            return;
        }
        final Modifier modifier2 = modifier;
        final class WebViewRestart extends t_2 implements p_2 {
            WebViewRestart() {
                super(2);
            }

            public final void invoke(f1.l_2 restartComposer, int ignored) {
                VideoViewKt.AccompanistWebView(receiver, articleFragmentViewModel, modifier2, viewState, restartComposer, changed | 1, defaults);
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                invoke((f1.l_2) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }
        }
        restartScope.a(new WebViewRestart());
    }

    public static final void VideoGallery(config.MobileConfig receiver, ArticleFragmentViewModel articleFragmentViewModel, k1_2<View> viewState, Modifier modifier, f1.l_2 composer, int changed, int defaults) {
        f1.l_2 startedComposer = composer.s(-1241553554);
        // Bits 4 and 8 of defaults set viewState to null and modifier to Modifier.a_5. For
        // example, defaults = 12 defaults both.
        if ((defaults & 4) != 0) {
            viewState = null;
        }
        if ((defaults & 8) != 0) {
            modifier = Modifier.a_5;
        }
        if (f1.n_2.K()) {
            f1.n_2.V(-1241553554, changed, -1, "com.pb.editorial.compose.articles.articleFragment.VideoGallery (VideoView.kt:31)");
        }
        // (changed << 3) & 7168 moves bits 7 to 9 of changed to bits 10 to 12, and 72 is ORed in.
        // Passing defaults 0 makes AccompanistWebView keep every argument as given.
        AccompanistWebView(receiver, articleFragmentViewModel, Modifier.a_5.b(modifier), viewState, startedComposer, (changed << 3) & 7168 | 72, 0);
        if (f1.n_2.K()) {
            f1.n_2.U();
        }
        l2_2 restartScope = startedComposer.A();
        if (restartScope == null) {
            return;
        }
        // The restart lambda captures the filled-in viewState and modifier together with the
        // original defaults.
        final k1_2<View> viewState2 = viewState;
        final Modifier modifier2 = modifier;
        final class GalleryRestart extends t_2 implements p_2 {
            GalleryRestart() {
                super(2);
            }

            public final void invoke(f1.l_2 restartComposer, int ignored) {
                VideoViewKt.VideoGallery(receiver, articleFragmentViewModel, viewState2, modifier2, restartComposer, changed | 1, defaults);
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                invoke((f1.l_2) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }
        }
        restartScope.a(new GalleryRestart());
    }
}
