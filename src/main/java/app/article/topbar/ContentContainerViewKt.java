/*
 * Builds an article screen with Compose: ContentContainer creates a box that holds a column driven
 * by a shared scroll state and, after it, FillInFormButton and a snackbar host. The column holds
 * TitleContainer, a separator, an optional video gallery, the gallery list, the web body inside
 * MimeLixOverlay, hashtags, related articles and closing spacers. FillInFormButton writes its
 * measured size into a remembered state that ContentContainer owns, and the last spacer of the
 * column reads that state, so scrolled content can end above the button. Every view-model read
 * tolerates a missing view model, article or TalnoroSpecific by falling back to null, "" or no
 * element. Each composable registers a Restart lambda that calls it again with the same resolved
 * arguments, changed | 1 and the original defaults.
 */
package app.article.topbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Html;
import android.view.View;

import androidx.compose.foundation.r_2;
import androidx.compose.ui.platform.i0_2;
import androidx.compose.ui.platform.i1_2;
import androidx.compose.ui.platform.z0_2;
import androidx.core.text.HtmlCompat;

import com.quarelix.android.talnoro.articles.responses.models.ArticleSummary;
import com.quarelix.android.talnoro.articles.responses.models.ArticleTag;
import com.quarelix.android.talnoro.articles.responses.models.Author;
import com.quarelix.android.talnoro.articles.responses.models.Category;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroSpecific;
import com.quarelix.android.talnoro.articles.responses.models.PostBase;
import com.quarelix.android.talnoro.articles.responses.models.RenderedContent;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel;

import ads.AdvertViewKt;
import app.analytics.AnalyticsManager;
import app.talnoro.api.TalnoroApiClient;
import app.util.AppState;
import app.util.AppPreferences;
import app.DateUtilsKt;
import app.TextUtilsKt;
import config.MobileConfig;
import html.HtmlPageBuilder;
import web.WebViewInterceptor;
import app.tracking.WelredorTracker;
import theme.AppTheme;
import ui.webview.WebViewUtilsKt;

import d1.j1_2;
import d1.k1_2;
import d1.r1_2;

import f1.d3_2;
import f1.l2_2;
import f1.n2_2;
import f1.q3_2;
import f1.v_2;

import j2.b0_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import s0.u_2;

import v0.c0_2;
import v0.f0_2;
import v0.h0_2;

import w1.k0_2;

import w2.z_2;

/**
 * Holds the three composables plus two public forwarders, access$FillInFormButton and
 * access$TitleContainer, that let the Restart lambdas reach the private methods.
 */
public final class ContentContainerViewKt {
    /**
     * changed carries three bits per parameter, starting at bit 1: viewModel 0xe,
     * snackbarHostState 0x70, mutableState 0x380, talnoroApiClient 0x1c00, webViewInterceptor
     * 0xe000, onBackPressed 0x70000, analyticsManager 0x380000. Bit k of defaults marks parameter
     * k as omitted.
     */
    public static final void ContentContainer(ArticleFragmentViewModel viewModel, k1_2 snackbarHostState,
            f1.k1_2<View> mutableState, TalnoroApiClient talnoroApiClient, WebViewInterceptor webViewInterceptor,
            Function0<Unit> onBackPressed, AnalyticsManager analyticsManager, f1.l_2 composer, int changed,
            int defaults) {
        // dirty starts as the caller's changed bits and gains bits below for each parameter.
        // Later, masked or shifted parts of it are handed to VideoGallery, the snackbar host and,
        // through WebContent, to CustomWebView.
        int dirty = changed;
        Intrinsics.checkNotNullParameter(snackbarHostState, "snackbarHostState");
        Intrinsics.checkNotNullParameter(onBackPressed, "onBackPressed");
        // The key 178076362 is reused in the V call below. Every composer2.e(...) in this method
        // is matched by a later composer2.N(), and the pairs nest, so a new branch must keep each
        // pair on the same path.
        f1.l_2 composer2 = composer.s(178076362);
        // viewModel is handled like the two parameters noted below: it has no else branch, so when
        // it is passed, nothing is added to its slot 0xe, and when it is omitted only 2, the low
        // bit of that slot, is set.
        int viewModelDefault = defaults & 1;
        if (viewModelDefault != 0) {
            dirty = changed | 2;
        }
        // snackbarHostState uses slot 0x70. Omitted, it gets 0x30. Passed with the slot left at 0
        // by the caller, it gets 32 or 16 from the Q result. Passed with the slot already filled,
        // it keeps the caller's bits.
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x70) == 0) {
            dirty |= composer2.Q(snackbarHostState) ? 32 : 16;
        }
        int mutableStateDefault = defaults & 4;
        f1.k1_2<View> mutableState2;
        // mutableState follows the same pattern in slot 0x380, with 0x180 when omitted and 256 or
        // 128 otherwise. mutableState2 is assigned in all three branches, so every later line,
        // including Restart, reads this one variable.
        if (mutableStateDefault != 0) {
            dirty |= 0x180;
            mutableState2 = mutableState;
        } else if ((changed & 0x380) == 0) {
            mutableState2 = mutableState;
            dirty |= composer2.Q(mutableState) ? 256 : 128;
        } else {
            mutableState2 = mutableState;
        }
        // talnoroApiClient and analyticsManager are never passed to Q. Only their defaulted
        // markers, 0x400 and 0x80000, are ever recorded in dirty.
        int apiClientDefault = defaults & 8;
        if (apiClientDefault != 0) {
            dirty |= 0x400;
        }
        int interceptorDefault = defaults & 0x10;
        WebViewInterceptor webViewInterceptor2;
        // The interceptor slot is 0xe000. Omitted gives 0x6000, and otherwise the Q result gives
        // 16384 or 8192, unless the caller already set bits there.
        if (interceptorDefault != 0) {
            dirty |= 0x6000;
            webViewInterceptor2 = webViewInterceptor;
        } else if ((0xe000 & changed) == 0) {
            webViewInterceptor2 = webViewInterceptor;
            dirty |= composer2.Q(webViewInterceptor) ? 16384 : 8192;
        } else {
            webViewInterceptor2 = webViewInterceptor;
        }
        int analyticsDefault = defaults & 0x40;
        if (analyticsDefault != 0) {
            dirty |= 0x80000;
        }
        ArticleFragmentViewModel articleFragmentViewModel;
        AnalyticsManager analyticsManager2;
        TalnoroApiClient talnoroApiClient2;
        // Skipping needs defaults & 0x49 == 73, meaning viewModel (1), talnoroApiClient (8) and
        // analyticsManager (0x40) were all omitted, because those three are never compared. The
        // masked dirty must equal 533650 = 0x82492, the lower bit of each slot: 2, 0x10, 0x80,
        // 0x400, 0x2000, 0x80000. That pattern is what Q returning false (16, 128, 8192) and the
        // default markers produce.
        if ((defaults & 0x49) == 73 && (0x28b6db & dirty) == 533650 && composer2.v()) {
            // In the skip path the parameters keep their passed values rather than being nulled,
            // so the Restart lambda below re-sends exactly what the caller gave.
            composer2.C();
            articleFragmentViewModel = viewModel;
            analyticsManager2 = analyticsManager;
            talnoroApiClient2 = talnoroApiClient;
        } else {
            // Each omitted parameter becomes null here: bit 1 viewModel, 4 mutableState, 8
            // talnoroApiClient, 0x10 webViewInterceptor and 0x40 analyticsManager. Bits 2 and 0x20
            // have no fallback, because snackbarHostState and onBackPressed were required to be
            // non-null above.
            if (viewModelDefault != 0) {
                articleFragmentViewModel = null;
            } else {
                articleFragmentViewModel = viewModel;
            }
            if (mutableStateDefault != 0) {
                mutableState2 = null;
            }
            if (apiClientDefault != 0) {
                talnoroApiClient2 = null;
            } else {
                talnoroApiClient2 = talnoroApiClient;
            }
            if (interceptorDefault != 0) {
                webViewInterceptor2 = null;
            }
            if (analyticsDefault != 0) {
                analyticsManager2 = null;
            } else {
                analyticsManager2 = analyticsManager;
            }
            // The location string is informational. The U() call at the end of this branch sits
            // under the same K() check, so the two guards have to stay in step.
            if (f1.n_2.K()) {
                f1.n_2.V(178076362, dirty, -1,
                        "com.pb.editorial.compose.articles.articleFragment.ContentContainerView (ContentContainerView.kt:80)");
            }
            // Height reserved at the bottom for the fill-in-form button.
            composer2.e(-492369756);
            Object rememberedValue = composer2.f();
            if (rememberedValue == f1.l_2.a.a()) {
                // The state is created only when the slot holds the empty marker, which is the
                // first pass. Later passes reuse the same object, which FillInFormButton writes
                // and the last spacer of the column reads, so the button and the spacer share one
                // value.
                rememberedValue = d3_2.i(f3.h_2.d(f3.h_2.i(0)), null, 2, null);
                composer2.J(rememberedValue);
            }
            composer2.N();
            // This one scroll state drives the column modifier below and is also handed,
            // unwrapped, to RelatedArticleContainer, so both work from the same scroll position.
            androidx.compose.foundation.s_2 scrollState = r_2.a(0, composer2, 0, 1);
            // mobileConfig is read from the AppState singleton on every pass that is not skipped.
            // It may be null, and WebContent checks it before reading the HTML header.
            MobileConfig mobileConfig = AppState.Companion.getInstance().getMobileConfig();
            androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
            androidx.compose.ui.e_2 boxModifier = androidx.compose.foundation.layout.n_2.f(modifierCompanion, 0.0F, 1,
                    null);
            r1.b_2.a_2 alignment = r1.b_2.a;
            r1.b_2 contentAlignment = alignment.b();
            composer2.e(733328855);
            b0_2 boxMeasurePolicy = androidx.compose.foundation.layout.f_2.h(contentAlignment, false, composer2, 6);
            composer2.e(-1323940314);
            v_2 boxLocalMap = composer2.G();
            l2.h_2.a_2 nodeCompanion = l2.h_2.p;
            Function0<l2.h_2> boxConstructor = nodeCompanion.a();
            Function3<n2_2<l2.h_2>, f1.l_2, Integer, Unit> boxMaterializer = j2.s_2.c(boxModifier);
            // The box is set up in a fixed order: check the applier, then boxConstructor or reuse,
            // then boxMeasurePolicy, then boxLocalMap, then boxMaterializer. The column, button,
            // row and byline blocks repeat this exact order with their own values.
            if (!(composer2.y() instanceof f1.f_2)) {
                f1.j_2.c();
            }
            composer2.u();
            if (composer2.o()) {
                composer2.n(boxConstructor);
            } else {
                composer2.I();
            }
            f1.l_2 boxUpdater = q3_2.a(composer2);
            q3_2.c(boxUpdater, boxMeasurePolicy, nodeCompanion.d());
            q3_2.c(boxUpdater, boxLocalMap, nodeCompanion.f());
            boxMaterializer.invoke(n2_2.a(n2_2.b(composer2)), composer2, 0);
            composer2.e(2058660585);
            v0.e_2 boxScope = androidx.compose.foundation.layout.g_2.a;
            // columnModifier wraps the layout in scrollState, so every child up to the trailing
            // spacers scrolls together. The button composed later in the box stays outside this
            // modifier.
            androidx.compose.ui.e_2 columnModifier = r_2.d(androidx.compose.foundation.layout.n_2.q(
                    androidx.compose.foundation.layout.n_2.h(modifierCompanion, 0.0F, 1, null), null, false, 3, null),
                    scrollState, false, null, false, 14, null);
            composer2.e(-483455358);
            b0_2 columnMeasurePolicy = v0.i_2.a(v0.b_2.a.h(), alignment.h(), composer2, 0);
            composer2.e(-1323940314);
            v_2 columnLocalMap = composer2.G();
            Function0<l2.h_2> columnConstructor = nodeCompanion.a();
            Function3<n2_2<l2.h_2>, f1.l_2, Integer, Unit> columnMaterializer = j2.s_2.c(columnModifier);
            if (!(composer2.y() instanceof f1.f_2)) {
                f1.j_2.c();
            }
            composer2.u();
            if (composer2.o()) {
                composer2.n(columnConstructor);
            } else {
                composer2.I();
            }
            f1.l_2 columnUpdater = q3_2.a(composer2);
            q3_2.c(columnUpdater, columnMeasurePolicy, nodeCompanion.d());
            q3_2.c(columnUpdater, columnLocalMap, nodeCompanion.f());
            columnMaterializer.invoke(n2_2.a(n2_2.b(composer2)), composer2, 0);
            composer2.e(2058660585);
            v0.k_2 columnScope = v0.k_2.a;
            // TitleContainer receives the view model even when it is null. It turns each missing
            // field into empty text or leaves the element out, so no null check is needed here.
            TitleContainer(articleFragmentViewModel, composer2.l(i0_2.g()), composer2, 72);
            h0_2.a(androidx.compose.foundation.layout.n_2.i(modifierCompanion,
                    o2.f_2.a(com.pb.editorial.R.dimen.hugeVerticalPadding, composer2, 0)), composer2, 0);
            androidx.compose.ui.e_2 separatorModifier = androidx.compose.foundation.layout.n_2.h(
                    androidx.compose.foundation.layout.n_2.i(modifierCompanion, f3.h_2.i(1)), 0.0F, 1, null);
            AppTheme appTheme = AppTheme.INSTANCE;
            // The separator gets its colour from R.color.article_titleSeparator. The theme's
            // medium spacing is passed for both of its horizontal sides, and a hugeVerticalPadding
            // spacer sits on each side of it.
            androidx.compose.foundation.layout.f_2.a(androidx.compose.foundation.c_2.d(
                    androidx.compose.foundation.layout.k_2.m(separatorModifier, appTheme.getSpacing(composer2, 6).getMedium(),
                            0.0F, appTheme.getSpacing(composer2, 6).getMedium(), 0.0F, 10, null),
                    o2.b_2.a(com.pb.editorial.R.color.article_titleSeparator, composer2, 0), null, 2, null), composer2, 0);
            h0_2.a(androidx.compose.foundation.layout.n_2.i(modifierCompanion,
                    o2.f_2.a(com.pb.editorial.R.dimen.hugeVerticalPadding, composer2, 0)), composer2, 0);
            // The video gallery appears only when the article's videoSource is non-null and
            // non-empty. A missing view model, article or TalnoroSpecific counts as no video.
            composer2.e(1423443620);
            TalnoroArticleResponse article;
            TalnoroSpecific talnoroSpecific;
            CharSequence videoSource;
            if (articleFragmentViewModel != null && (article = articleFragmentViewModel.getArticle()) != null
                    && (talnoroSpecific = article.getTalnoroSpecific()) != null) {
                videoSource = talnoroSpecific.getVideoSource();
            } else {
                videoSource = null;
            }
            // The ternary yields 0 only for a non-empty source. For example, "abc" has length 3
            // and gives 0, so the gallery is shown. "" gives 1 and null gives 1, so the gallery is
            // skipped.
            if ((videoSource != null && videoSource.length() != 0 ? 0 : 1) == 0) {
                // mutableState is the third parameter both here and in VideoGallery, so dirty &
                // 0x380 passes its bits through unshifted, with 0x48 added alongside.
                VideoViewKt.VideoGallery(mobileConfig, articleFragmentViewModel, mutableState2,
                        androidx.compose.foundation.layout.k_2.i(modifierCompanion,
                                appTheme.getSpacing(composer2, 6).getMedium()),
                        composer2, dirty & 0x380 | 0x48, 0);
            }
            composer2.N();
            // GalleryList is composed on every non-skipped pass, even with a null view model, so
            // it has to handle that case itself.
            GalleryListKt.GalleryList(articleFragmentViewModel, composer2, 8);
            composer2.e(1423444063);
            // The web body only exists when an article is loaded. Inside the block
            // articleFragmentViewModel is therefore non-null, which the direct computeRestricted()
            // call relies on.
            if ((articleFragmentViewModel != null ? articleFragmentViewModel.getArticle() : null) != null) {
                TalnoroArticleResponse article2;
                TalnoroSpecific talnoroSpecific2;
                String style;
                // A missing view model, article, TalnoroSpecific or style becomes "", so the page
                // body is only the rendered HTML.
                if (articleFragmentViewModel == null || (article2 = articleFragmentViewModel.getArticle()) == null
                        || (talnoroSpecific2 = article2.getTalnoroSpecific()) == null
                        || (style = talnoroSpecific2.getStyle()) == null) {
                    style = "";
                }
                // This reading of computeRestricted() goes to MimeLixOverlay. WebContent calls it
                // again when it composes, so the overlay and the chosen body come from two
                // separate reads.
                boolean computeRestricted = articleFragmentViewModel.computeRestricted();
                // currentViewModel is a second local that is never reassigned, so the local
                // classes below can capture it.
                ArticleFragmentViewModel currentViewModel = articleFragmentViewModel;
                // On click, BookmarkClick reads the article again. It passes the article id boxed
                // as a Long to launchBookmarkForm, or null if the article is gone by then.
                final class BookmarkClick extends Lambda implements dm.a_2 {
                    BookmarkClick() {
                        super(0);
                    }

                    public final void onInvoke() {
                        ArticleFragmentViewModel target = currentViewModel;
                        PostBase post = target.getArticle();
                        target.launchBookmarkForm(post != null ? Long.valueOf(post.getId()) : null);
                    }

                    @Override
                    public Object invoke() {
                        onInvoke();
                        return Unit.INSTANCE;
                    }
                }
                BookmarkClick bookmarkClick = new BookmarkClick();
                // Runs openMimeLixPage() on the same captured view model as the bookmark action.
                final class MimeLixClick extends Lambda implements dm.a_2 {
                    MimeLixClick() {
                        super(0);
                    }

                    public final void onInvoke() {
                        currentViewModel.openMimeLixPage();
                    }

                    @Override
                    public Object invoke() {
                        onInvoke();
                        return Unit.INSTANCE;
                    }
                }
                MimeLixClick mimeLixClick = new MimeLixClick();
                // These copies are the values WebContent captures: the style, the interceptor, the
                // web view state, the outer dirty bits and the API client.
                String webStyle = style;
                WebViewInterceptor interceptor = webViewInterceptor2;
                f1.k1_2 webViewState = mutableState2;
                int dirtyFlags = dirty;
                TalnoroApiClient apiClient = talnoroApiClient2;
                // WebContent is the two-argument content lambda handed to MimeLixOverlay. It
                // builds the HTML page and the CustomWebView each time it runs.
                final class WebContent extends Lambda implements Function2 {
                    public final void onInvoke(f1.l_2 composer3, int changed3) {
                        // Skipping is considered only when changed3 & 0xb equals 2. For example,
                        // changed3 = 2 gives 2, while 3 or 10 gives a different value and forces a
                        // rebuild.
                        if ((changed3 & 0xb) == 2 && composer3.v()) {
                            composer3.C();
                        } else {
                            if (f1.n_2.K()) {
                                f1.n_2.V(-637362445, changed3, -1,
                                        "com.pb.editorial.compose.articles.articleFragment.ContentContainerView.<anonymous>.<anonymous>.<anonymous> (ContentContainerView.kt:145)");
                            }
                            androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_5;
                            String missingLink = null;
                            androidx.compose.ui.e_2 webModifier = androidx.compose.foundation.layout.k_2.k(
                                    androidx.compose.foundation.layout.n_2.d(androidx.compose.foundation.layout.n_2.h(
                                            companion, 0.0F, 1, null), 0.0F, 1, null),
                                    AppTheme.INSTANCE.getSpacing(composer3, 6).getMedium(), 0.0F, 2, null);
                            boolean restricted = currentViewModel.computeRestricted();
                            // header stays "" unless mobileConfig and its getHtmlHeader() are both
                            // non-null, and that applies in both branches.
                            String header = "";
                            String html;
                            // Both branches differ only in the source of rendered:
                            // TalnoroSpecific.getPreviewContent() when restricted,
                            // PostBase.getContent() otherwise.
                            if (restricted) {
                                HtmlPageBuilder pageBuilder = new HtmlPageBuilder();
                                MobileConfig config = mobileConfig;
                                if (config != null) {
                                    String configHeader = config.getHtmlHeader();
                                    if (configHeader != null) {
                                        header = configHeader;
                                    }
                                }
                                HtmlPageBuilder withHeader = pageBuilder.setHeader(header);
                                StringBuilder builder = new StringBuilder().append(webStyle);
                                TalnoroArticleResponse currentArticle = currentViewModel.getArticle();
                                TalnoroSpecific specific;
                                RenderedContent preview;
                                String rendered;
                                if (currentArticle != null && (specific = currentArticle.getTalnoroSpecific()) != null
                                        && (preview = specific.getPreviewContent()) != null) {
                                    rendered = preview.getRendered();
                                } else {
                                    rendered = null;
                                }
                                // The body is webStyle followed directly by the preview's rendered
                                // HTML. HtmlPageBuilder then merges it with the header into the
                                // final page string.
                                html = withHeader.setBody(builder.append(rendered).toString()).build();
                            } else {
                                HtmlPageBuilder pageBuilder = new HtmlPageBuilder();
                                MobileConfig config = mobileConfig;
                                if (config != null) {
                                    String configHeader = config.getHtmlHeader();
                                    if (configHeader != null) {
                                        header = configHeader;
                                    }
                                }
                                HtmlPageBuilder withHeader = pageBuilder.setHeader(header);
                                StringBuilder builder = new StringBuilder().append(webStyle);
                                PostBase post = currentViewModel.getArticle();
                                RenderedContent content;
                                String rendered;
                                if (post != null && (content = post.getContent()) != null) {
                                    rendered = content.getRendered();
                                } else {
                                    rendered = null;
                                }
                                // The same assembly is used here with the full content's rendered
                                // HTML in place of the preview.
                                html = withHeader.setBody(builder.append(rendered).toString()).build();
                            }
                            PostBase post = currentViewModel.getArticle();
                            String link = post != null ? post.getLink() : missingLink;
                            // A missing article or link makes checkNotNull throw, so CustomWebView
                            // is only reached with a non-null link.
                            Intrinsics.checkNotNull(link);
                            WebViewInterceptor webInterceptor = interceptor;
                            f1.k1_2<View> state = webViewState;
                            // A new settings lambda is created each time WebContent runs. It
                            // carries apiClient, which may be null when it was omitted, and uses
                            // it for the user agent.
                            WebViewSettingsSetup settingsSetup = new WebViewSettingsSetup(apiClient);
                            int flags = WebViewInterceptor.$stable << 12 | 0xc00;
                            int outerDirty = dirtyFlags;
                            WebViewUtilsKt.CustomWebView((androidx.compose.ui.Modifier) f1.ComposeBridge.unwrap(webModifier), html, link, false, webInterceptor, state,
                                    settingsSetup, composer3, flags | 0xe000 & outerDirty | 0x70000 & outerDirty << 9, 0);
                            if (f1.n_2.K()) {
                                f1.n_2.U();
                            }
                        }
                    }

                    WebContent() {
                        super(2);
                    }

                    @Override
                    public Object invoke(Object o, Object o1) {
                        onInvoke((f1.l_2) o, ((Number) o1).intValue());
                        return Unit.INSTANCE;
                    }
                }
                WebContent webContent;
                webContent = new WebContent();
                // WebContent is wrapped under key -637362445, the same key used in its own V call.
                // MimeLixOverlay receives both click lambdas and the restriction flag computed
                // above.
                MimeLixOverlayKt.MimeLixOverlay(modifierCompanion, computeRestricted, bookmarkClick, mimeLixClick,
                        (dm.p_2) m1.c_2.b(composer2, -637362445, true, webContent), composer2, 24582, 0);
            }
            composer2.N();
            composer2.e(1423446082);
            // Hashtags and related articles need a view model. Without one, both are left out, but
            // the trailing spacers and the button still follow.
            if (articleFragmentViewModel != null) {
                androidx.compose.ui.e_2 hashTagModifier = androidx.compose.foundation.layout.k_2.j(modifierCompanion,
                        appTheme.getSpacing(composer2, 6).getMedium(), appTheme.getSpacing(composer2, 6).getSmall());
                ArticleFragmentViewModel currentViewModel = articleFragmentViewModel;
                // HashTagClick hands the tapped tag to getHashTagEvent() through postValue. The
                // click itself does no navigation here.
                final class HashTagClick extends Lambda implements dm.l_2 {
                    HashTagClick() {
                        super(1);
                    }

                    public final void onInvoke(ArticleTag it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        currentViewModel.getHashTagEvent().postValue(it);
                    }

                    @Override
                    public Object invoke(Object o) {
                        onInvoke((ArticleTag) o);
                        return Unit.INSTANCE;
                    }
                }
                HashTagContainerKt.HashTagContainer(articleFragmentViewModel, r1.Modifier.of(f1.ComposeBridge.modifier(hashTagModifier)), new HashTagClick(),
                        composer2, 8, 0);
                // RelatedArticleClick posts a Pair of the list position and the tapped summary to
                // getFailureEvent(). For example, a tap on the third item posts (2, post) if the
                // container counts from 0.
                final class RelatedArticleClick extends Lambda implements Function2 {
                    RelatedArticleClick() {
                        super(2);
                    }

                    public final void onInvoke(int position, ArticleSummary post) {
                        Intrinsics.checkNotNullParameter(post, "post");
                        currentViewModel.getFailureEvent().postValue(new Pair<>(position, post));
                    }

                    @Override
                    public Object invoke(Object o, Object o1) {
                        onInvoke(((Number) o).intValue(), (ArticleSummary) o1);
                        return Unit.INSTANCE;
                    }
                }
                // The related list gets the same scroll state as the column, unwrapped to the
                // foundation ScrollState type, together with analyticsManager2, which may be null.
                RelatedArticleContainerKt.RelatedArticleContainer(articleFragmentViewModel, analyticsManager2,
                        (androidx.compose.foundation.ScrollState) scrollState.unwrapped(), new RelatedArticleClick(), composer2, 72);
            }
            composer2.N();
            h0_2.a(androidx.compose.foundation.layout.n_2.i(modifierCompanion,
                    appTheme.getSpacing(composer2, 6).getLarge()), composer2, 0);
            // This spacer's height is the value the button writes. When no contest button is
            // shown, the state keeps its initial value built from 0, so the spacer adds no height.
            h0_2.a(androidx.compose.foundation.layout.n_2.i(modifierCompanion,
                    ((f3.h_2) ((f1.k1_2) rememberedValue).getValue()).o()), composer2, 0);
            // These four calls close the column opened above, in the reverse order of how it was
            // opened, so the button below becomes a direct child of the box.
            composer2.N();
            composer2.O();
            composer2.N();
            composer2.N();
            // FillInFormButton is composed after the column, inside the box. boxScope.c gives it
            // the same alignment.b() that the box uses as its content alignment.
            FillInFormButton(articleFragmentViewModel, (f1.k1_2) rememberedValue,
                    boxScope.c(modifierCompanion, alignment.b()), composer2, 8, 0);
            // dirty >> 3 & 0xe moves the snackbarHostState slot 0x70 down to the callee's first
            // slot. For example, 0x20 becomes 0x4.
            j1_2.b(snackbarHostState, null, null, composer2, dirty >> 3 & 0xe, 6);
            composer2.N();
            composer2.O();
            composer2.N();
            composer2.N();
            if (f1.n_2.K()) {
                f1.n_2.U();
            }
        }
        // When a restart scope exists, Restart stores the resolved values. Omitted ones are null,
        // and because the original defaults go with them, they are nulled again on the next call.
        l2_2 endRestartGroup = composer2.A();
        if (endRestartGroup != null) {
            ArticleFragmentViewModel restartViewModel = articleFragmentViewModel;
            f1.k1_2 restartState = mutableState2;
            TalnoroApiClient restartApiClient = talnoroApiClient2;
            WebViewInterceptor restartInterceptor = webViewInterceptor2;
            AnalyticsManager restartAnalytics = analyticsManager2;
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                public final void onInvoke(f1.l_2 composer3, int force) {
                    ContentContainerViewKt.ContentContainer(restartViewModel, snackbarHostState, restartState,
                            restartApiClient, restartInterceptor, onBackPressed, restartAnalytics, composer3,
                            changed | 1, defaults);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    onInvoke((f1.l_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup.a(new Restart());
        }
    }

    /**
     * Shows a contest button across the bottom only when the view model is present,
     * computeRestricted() is false and the contest URL is non-empty. The label and colour follow
     * contestHasEnded and the login state, and the measured size goes into formsButtonTotalWidth
     * for ContentContainer's spacer. The surrounding box is composed in every case, so its groups
     * open and close even when no button appears.
     */
    private static final void FillInFormButton(ArticleFragmentViewModel viewModel,
            f1.k1_2<f3.h_2> formsButtonTotalWidth, androidx.compose.ui.e_2 modifier, f1.l_2 composer, int changed,
            int defaults) {
        f1.l_2 composer2 = composer.s(-1387027190);
        androidx.compose.ui.e_2 modifier2;
        // Only bit 4 of defaults is read. The other parameters have no fallback, and an omitted
        // modifier becomes the plain companion modifier.
        if ((defaults & 4) != 0) {
            modifier2 = androidx.compose.ui.e_2.a_5;
        } else {
            modifier2 = modifier;
        }
        if (f1.n_2.K()) {
            f1.n_2.V(-1387027190, changed, -1,
                    "com.pb.editorial.compose.articles.articleFragment.FillInFormButton (ContentContainerView.kt:205)");
        }
        // density is captured by the measure lambda, and context is used only for the login check
        // in the label.
        f3.e_2 density = composer2.l(z0_2.d());
        Context context = composer2.l(i0_2.g());
        TalnoroArticleResponse article;
        if (viewModel != null) {
            article = viewModel.getArticle();
        } else {
            article = null;
        }
        androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
        androidx.compose.ui.e_2 boxModifier = modifierCompanion.b(modifier2);
        composer2.e(733328855);
        r1.b_2.a_2 alignment = r1.b_2.a;
        b0_2 boxMeasurePolicy = androidx.compose.foundation.layout.f_2.h(alignment.k(), false, composer2, 0);
        composer2.e(-1323940314);
        v_2 boxLocalMap = composer2.G();
        l2.h_2.a_2 nodeCompanion = l2.h_2.p;
        Function0<l2.h_2> boxConstructor = nodeCompanion.a();
        Function3<n2_2<l2.h_2>, f1.l_2, Integer, Unit> boxMaterializer = j2.s_2.c(boxModifier);
        if (!(composer2.y() instanceof f1.f_2)) {
            f1.j_2.c();
        }
        composer2.u();
        if (composer2.o()) {
            composer2.n(boxConstructor);
        } else {
            composer2.I();
        }
        f1.l_2 boxUpdater = q3_2.a(composer2);
        q3_2.c(boxUpdater, boxMeasurePolicy, nodeCompanion.d());
        q3_2.c(boxUpdater, boxLocalMap, nodeCompanion.f());
        boxMaterializer.invoke(n2_2.a(n2_2.b(composer2)), composer2, 0);
        composer2.e(2058660585);
        androidx.compose.foundation.layout.g_2 boxScope = androidx.compose.foundation.layout.g_2.a;
        // A null view model or a restricted article skips the whole button. Only the empty box
        // remains, which leaves the shared state as it was.
        if ((viewModel != null && !viewModel.computeRestricted() ? 1 : 0) != 0) {
            TalnoroSpecific talnoroSpecific;
            CharSequence contestUrl;
            int hasContestUrl;
            // A null or empty contestUrl means no button. For example, "" has length 0, so
            // hasContestUrl stays 0.
            if (article != null && (talnoroSpecific = article.getTalnoroSpecific()) != null
                    && (contestUrl = talnoroSpecific.getContestUrl()) != null
                    && (contestUrl.length() == 0 ? 1 : 0) == 0) {
                hasContestUrl = 1;
            } else {
                hasContestUrl = 0;
            }
            if (hasContestUrl != 0) {
                androidx.compose.ui.e_2 buttonModifier = androidx.compose.foundation.layout.n_2.h(modifierCompanion,
                        0.0F, 1, null);
                composer2.e(511388516);
                // The cached measure lambda is rebuilt on the first pass, or when changed2 reports
                // a difference in the state object or density. This keeps the lambda tied to the
                // current pair.
                boolean changed2 = composer2.Q(formsButtonTotalWidth) | composer2.Q(density);
                Object rememberedValue = composer2.f();
                if (changed2 || rememberedValue == f1.l_2.a.a()) {
                    // Records the button height so the scrolling content can leave room for it.
                    final class MeasureButton extends Lambda implements Function1 {
                        MeasureButton() {
                            super(1);
                        }

                        public final void onInvoke(j2.n_2 coordinates) {
                            Intrinsics.checkNotNullParameter(coordinates, "coordinates");
                            // The size in the coordinates passes through density before it is
                            // stored as an f3.h_2 value, the same type as the state's initial
                            // value.
                            formsButtonTotalWidth.setValue(f3.h_2.d(density.b0(f3.n_2.f(coordinates.a()))));
                        }

                        @Override
                        public Object invoke(Object o) {
                            onInvoke((j2.n_2) o);
                            return Unit.INSTANCE;
                        }
                    }
                    rememberedValue = new MeasureButton();
                    composer2.J(rememberedValue);
                }
                composer2.N();
                androidx.compose.ui.e_2 measuredModifier = androidx.compose.ui.layout.c_2.a(buttonModifier,
                        (Function1) rememberedValue);
                composer2.e(-749783606);
                TalnoroSpecific endedSpecific = article.getTalnoroSpecific();
                // Only a contestHasEnded of exactly TRUE picks R.color.form_end_date_bg. A null
                // value or FALSE takes the other colour.
                long background = (endedSpecific != null
                        ? Intrinsics.areEqual(endedSpecific.getContestHasEnded(), Boolean.TRUE) : false)
                        ? o2.b_2.a(com.pb.editorial.R.color.form_end_date_bg, composer2, 0) : w1.i0_2.b.a();
                composer2.N();
                androidx.compose.ui.e_2 backgroundModifier = androidx.compose.foundation.c_2.d(measuredModifier,
                        background, null, 2, null);
                TalnoroSpecific stateSpecific = article.getTalnoroSpecific();
                // The button is clickable only when contestHasEnded is exactly FALSE. TRUE gives
                // false, FALSE gives true and null gives false, so an unknown status stays
                // disabled.
                boolean enabled;
                if ((stateSpecific != null ? stateSpecific.getContestHasEnded() : null) != null) {
                    TalnoroSpecific openSpecific = article.getTalnoroSpecific();
                    if (openSpecific != null ? Intrinsics.areEqual(openSpecific.getContestHasEnded(), Boolean.FALSE)
                            : false) {
                        enabled = true;
                    } else {
                        enabled = false;
                    }
                } else {
                    enabled = false;
                }
                TalnoroArticleResponse response = article;
                // ContestClick reads the URL again when the tap happens. If the URL is null by
                // then, nothing happens; otherwise openContest gets it. viewModel is known to be
                // non-null from the outer condition.
                final class ContestClick extends Lambda implements Function0 {
                    public final void onInvoke() {
                        TalnoroSpecific current = response.getTalnoroSpecific();
                        String url = null;
                        if ((current != null ? current.getContestUrl() : null) != null) {
                            ArticleFragmentViewModel target = viewModel;
                            TalnoroSpecific latest = response.getTalnoroSpecific();
                            if (latest != null) {
                                url = latest.getContestUrl();
                            }
                            Intrinsics.checkNotNull(url);
                            target.openContest(url);
                        }
                    }

                    ContestClick() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        onInvoke();
                        return Unit.INSTANCE;
                    }
                }
                androidx.compose.ui.e_2 clickableModifier = androidx.compose.foundation.e_2.e(backgroundModifier,
                        enabled, null, null, new ContestClick(), 6, null);
                composer2.e(733328855);
                b0_2 buttonMeasurePolicy = androidx.compose.foundation.layout.f_2.h(alignment.k(), false, composer2, 0);
                composer2.e(-1323940314);
                v_2 buttonLocalMap = composer2.G();
                Function0<l2.h_2> buttonConstructor = nodeCompanion.a();
                Function3<n2_2<l2.h_2>, f1.l_2, Integer, Unit> buttonMaterializer = j2.s_2.c(clickableModifier);
                if (!(composer2.y() instanceof f1.f_2)) {
                    f1.j_2.c();
                }
                composer2.u();
                if (composer2.o()) {
                    composer2.n(buttonConstructor);
                } else {
                    composer2.I();
                }
                f1.l_2 buttonUpdater = q3_2.a(composer2);
                q3_2.c(buttonUpdater, buttonMeasurePolicy, nodeCompanion.d());
                q3_2.c(buttonUpdater, buttonLocalMap, nodeCompanion.f());
                buttonMaterializer.invoke(n2_2.a(n2_2.b(composer2)), composer2, 0);
                composer2.e(2058660585);
                // The ended state takes priority over login. Ended TRUE and logged out shows the
                // has-ended text, not ended and logged out shows sign_up_login, and not ended and
                // logged in shows fill_in_form.
                TalnoroSpecific labelSpecific = article.getTalnoroSpecific();
                String label;
                if (labelSpecific != null ? Intrinsics.areEqual(labelSpecific.getContestHasEnded(), Boolean.TRUE)
                        : false) {
                    composer2.e(1219223858);
                    label = o2.h_2.a(com.pb.editorial.R.string.bee_club_form_has_ended, composer2, 0);
                    composer2.N();
                } else if (!AppPreferences.FACTORY.getInstance(context).isLoggedIn()) {
                    composer2.e(1219224016);
                    label = o2.h_2.a(com.pb.editorial.R.string.sign_up_login, composer2, 0);
                    composer2.N();
                } else {
                    composer2.e(1219224183);
                    label = o2.h_2.a(com.pb.editorial.R.string.bee_club_fill_in_form, composer2, 0);
                    composer2.N();
                }
                long textColor = w1.i0_2.b.i();
                int textAlign = c3.i_2.b.a();
                z_2 fontWeight = z_2.y.a();
                r1_2.b(label,
                        androidx.compose.foundation.layout.n_2.q(androidx.compose.foundation.layout.n_2.h(
                                androidx.compose.foundation.layout.k_2.i(modifierCompanion,
                                        AppTheme.INSTANCE.getSpacing(composer2, 6).getMedium()),
                                0.0F, 1, null), null, false, 3, null),
                        textColor, 0L, null, fontWeight, null, 0L, null, c3.i_2.g(textAlign), 0L, 0, false, 0, 0,
                        null, null, composer2, 196992, 0, 130520);
                // These lines close the button box, and the lines after the branch close the outer
                // box. Both sets run on every path that opened them.
                composer2.N();
                composer2.O();
                composer2.N();
                composer2.N();
            }
        }
        composer2.N();
        composer2.O();
        composer2.N();
        composer2.N();
        if (f1.n_2.K()) {
            f1.n_2.U();
        }
        // Restart passes the already-resolved modifier2 with the original defaults, so an omitted
        // modifier resolves to the same companion again.
        l2_2 endRestartGroup = composer2.A();
        if (endRestartGroup != null) {
            androidx.compose.ui.e_2 restartModifier = modifier2;
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                public final void onInvoke(f1.l_2 composer3, int force) {
                    ContentContainerViewKt.access$FillInFormButton(viewModel, formsButtonTotalWidth, restartModifier,
                            composer3, changed | 1, defaults);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    onInvoke((f1.l_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup.a(new Restart());
        }
    }

    /**
     * Composes a row with the ad slot and a spacer, and then, outside that row, the category line,
     * the title and a byline row with the optional MimeLix icon. Each value comes from the
     * article, the view model or the flag read from i1_2.a(), and missing data becomes empty text
     * or no element.
     */
    private static final void TitleContainer(ArticleFragmentViewModel viewModel, Context context, f1.l_2 composer,
            int changed) {
        f1.l_2 composer2 = composer.s(-1612385578);
        if (f1.n_2.K()) {
            f1.n_2.V(-1612385578, changed, -1,
                    "com.pb.editorial.compose.articles.articleFragment.TitleContainer (ContentContainerView.kt:265)");
        }
        boolean alignRight;
        // Only widths strictly above 840 dp count. For example, 900 gives true, while 840 gives
        // false.
        if (composer2.l(i0_2.f()).screenWidthDp > 840) {
            alignRight = true;
        } else {
            alignRight = false;
        }
        v0.b_2 arrangement = v0.b_2.a;
        v0.b_2.e_2 horizontalArrangement = arrangement.b();
        r1.b_2.a_2 alignment = r1.b_2.a;
        r1.b_2.c_2 verticalAlignment = alignment.f();
        androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
        androidx.compose.ui.e_2 rowModifier = androidx.compose.foundation.layout.n_2.h(modifierCompanion, 0.0F, 1,
                null);
        composer2.e(693286680);
        b0_2 rowMeasurePolicy = c0_2.a(horizontalArrangement, verticalAlignment, composer2, 54);
        composer2.e(-1323940314);
        v_2 rowLocalMap = composer2.G();
        l2.h_2.a_2 nodeCompanion = l2.h_2.p;
        Function0<l2.h_2> rowConstructor = nodeCompanion.a();
        Function3<n2_2<l2.h_2>, f1.l_2, Integer, Unit> rowMaterializer = j2.s_2.c(rowModifier);
        if (!(composer2.y() instanceof f1.f_2)) {
            f1.j_2.c();
        }
        composer2.u();
        if (composer2.o()) {
            composer2.n(rowConstructor);
        } else {
            composer2.I();
        }
        f1.l_2 rowUpdater = q3_2.a(composer2);
        q3_2.c(rowUpdater, rowMeasurePolicy, nodeCompanion.d());
        q3_2.c(rowUpdater, rowLocalMap, nodeCompanion.f());
        rowMaterializer.invoke(n2_2.a(n2_2.b(composer2)), composer2, 0);
        composer2.e(2058660585);
        f0_2 rowScope = f0_2.a;
        composer2.e(-1583558944);
        // The ad unit id comes from R.string.dfp_ad_unit_id_article through the context read from
        // the composition.
        String adUnitId = composer2.l(i0_2.g()).getString(com.pb.editorial.R.string.dfp_ad_unit_id_article);
        composer2.N();
        Intrinsics.checkNotNullExpressionValue(adUnitId, "if (BuildConfig.DEBUG) {\u2026nit_id_article)\n        }");
        composer2.e(-1583558847);
        // The ad needs a non-null view model whose isAccessible() is true. Otherwise only the
        // spacer follows inside the row.
        if ((viewModel != null && viewModel.isAccessible() ? 1 : 0) != 0) {
            androidx.compose.ui.e_2 adModifier = q0.f_2.b(androidx.compose.foundation.c_2.d(
                    androidx.compose.foundation.layout.n_2.b(androidx.compose.foundation.layout.n_2.h(modifierCompanion,
                            0.0F, 1, null), 0.0F, f3.h_2.i(100), 1, null),
                    k0_2.d(4294506744L), null, 2, null), null, null, 3, null);
            composer2.e(-492369756);
            Object rememberedValue = composer2.f();
            f1.l_2.a_2 composerCompanion = f1.l_2.a;
            if (rememberedValue == composerCompanion.a()) {
                // adHeight starts at 100 on the first pass and is then reused. AdvertView receives
                // the state object itself, not the number.
                rememberedValue = d3_2.i(100, null, 2, null);
                composer2.J(rememberedValue);
            }
            composer2.N();
            f1.k1_2 adHeight = (f1.k1_2) rememberedValue;
            WelredorTracker loggingHelper = viewModel.getLoggingManagerHelper();
            Boolean alignRightKey = alignRight;
            composer2.e(1157296644);
            // The AdSetup lambda is cached and rebuilt when changed2 reports a different
            // alignRight, or on the first pass, so the size list follows the width test.
            boolean changed2 = composer2.Q(alignRightKey);
            Object rememberedValue2 = composer2.f();
            if (changed2 || rememberedValue2 == composerCompanion.a()) {
                boolean isAlignRight = alignRight;
                // Wide screens request the larger set of ad sizes.
                final class AdSetup extends Lambda implements Function1 {
                    public final void onInvoke(AdManagerAdView it) {
                        Intrinsics.checkNotNullParameter(it, "it");
                        it.setHorizontalScrollBarEnabled(false);
                        it.setVerticalFadingEdgeEnabled(false);
                        // Both branches give four sizes. The list is turned into an array and
                        // copied into the setAdSizes varargs.
                        AdSize[] adSizes = (AdSize[]) (isAlignRight
                                ? kotlin.collections.CollectionsKt.listOf(new AdSize[]{AdvertViewKt.getMediumRectangleAdSize(),
                                        AdvertViewKt.getLeaderboardSize(), AdvertViewKt.getLargeBannerAdSize(),
                                        AdvertViewKt.getBillboardSize()})
                                : kotlin.collections.CollectionsKt.listOf(new AdSize[]{AdvertViewKt.getSmallAdSize(),
                                        AdvertViewKt.getMediumRectangleSize(), AdvertViewKt.getLargeBannerSize(),
                                        AdvertViewKt.getBannerSize()}))
                                .toArray(new AdSize[0]);
                        it.setAdSizes(Arrays.copyOf(adSizes, adSizes.length));
                    }

                    AdSetup() {
                        super(1);
                    }

                    @Override
                    public Object invoke(Object o) {
                        onInvoke((AdManagerAdView) o);
                        return Unit.INSTANCE;
                    }
                }
                rememberedValue2 = new AdSetup();
                composer2.J(rememberedValue2);
            }
            composer2.N();
            AdvertViewKt.AdvertView(adUnitId, (androidx.compose.ui.Modifier) f1.ComposeBridge.unwrap(adModifier), adHeight, loggingHelper, (Function1) rememberedValue2, null,
                    composer2, 4480, 32);
            Unit unit = Unit.INSTANCE;
        }
        composer2.N();
        AppTheme appTheme = AppTheme.INSTANCE;
        h0_2.a(androidx.compose.foundation.layout.n_2.i(modifierCompanion, appTheme.getSpacing(composer2, 6).getLarge()),
                composer2, 0);
        // These lines close the row, so the category, title and byline are composed after it in
        // the caller's container rather than inside the row.
        composer2.N();
        composer2.O();
        composer2.N();
        composer2.N();
        String category;
        // Under the flag the category is a fixed uppercased word. Otherwise the name of the first
        // category is formatted and uppercased with Locale.ROOT, and below API 24 it also passes
        // through Html.fromHtml before being uppercased.
        if (composer2.l(i1_2.a()).booleanValue()) {
            category = "Fashion".toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(category, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        } else if (Build.VERSION.SDK_INT >= 24) {
            TalnoroArticleResponse article;
            TalnoroSpecific talnoroSpecific;
            ArrayList<Category> categories;
            ArticleTag firstCategory;
            String categoryName;
            if (viewModel != null && (article = viewModel.getArticle()) != null
                    && (talnoroSpecific = article.getTalnoroSpecific()) != null
                    && (categories = talnoroSpecific.getCategories()) != null
                    && (firstCategory = (Category) kotlin.collections.CollectionsKt.firstOrNull(categories)) != null) {
                categoryName = firstCategory.getName();
            } else {
                categoryName = null;
            }
            // The chain is walked a second time to read the name. Any missing link in that second
            // walk gives "" uppercased, which is "".
            if (categoryName != null) {
                TalnoroArticleResponse article1 = viewModel.getArticle();
                if (article1 != null) {
                    TalnoroSpecific talnoroSpecific1 = article1.getTalnoroSpecific();
                    if (talnoroSpecific1 != null) {
                        ArrayList<Category> categories1 = talnoroSpecific1.getCategories();
                        if (categories1 != null) {
                            ArticleTag firstCategory1 = (Category) kotlin.collections.CollectionsKt.firstOrNull(categories1);
                            if (firstCategory1 != null) {
                                String name = firstCategory1.getName();
                                if (name != null) {
                                    String formatted = TextUtilsKt.formatCategoryName(name);
                                    if (formatted != null) {
                                        category = formatted.toUpperCase(Locale.ROOT);
                                        Intrinsics.checkNotNullExpressionValue(category,
                                                "this as java.lang.String).toUpperCase(Locale.ROOT)");
                                        if (category == null) {
                                            category = "".toUpperCase(Locale.ROOT);
                                            Intrinsics.checkNotNullExpressionValue(category,
                                                    "this as java.lang.String).toUpperCase(Locale.ROOT)");
                                        }
                                    } else {
                                        category = "".toUpperCase(Locale.ROOT);
                                        Intrinsics.checkNotNullExpressionValue(category,
                                                "this as java.lang.String).toUpperCase(Locale.ROOT)");
                                    }
                                } else {
                                    category = "".toUpperCase(Locale.ROOT);
                                    Intrinsics.checkNotNullExpressionValue(category,
                                            "this as java.lang.String).toUpperCase(Locale.ROOT)");
                                }
                            } else {
                                category = "".toUpperCase(Locale.ROOT);
                                Intrinsics.checkNotNullExpressionValue(category,
                                        "this as java.lang.String).toUpperCase(Locale.ROOT)");
                            }
                        } else {
                            category = "".toUpperCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(category,
                                    "this as java.lang.String).toUpperCase(Locale.ROOT)");
                        }
                    } else {
                        category = "".toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(category,
                                "this as java.lang.String).toUpperCase(Locale.ROOT)");
                    }
                } else {
                    category = "".toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(category,
                            "this as java.lang.String).toUpperCase(Locale.ROOT)");
                }
            } else {
                category = "";
            }
        } else {
            TalnoroArticleResponse article;
            TalnoroSpecific talnoroSpecific;
            ArrayList<Category> categories;
            ArticleTag firstCategory;
            String categoryName;
            if (viewModel != null && (article = viewModel.getArticle()) != null
                    && (talnoroSpecific = article.getTalnoroSpecific()) != null
                    && (categories = talnoroSpecific.getCategories()) != null
                    && (firstCategory = (Category) kotlin.collections.CollectionsKt.firstOrNull(categories)) != null) {
                categoryName = firstCategory.getName();
            } else {
                categoryName = null;
            }
            if (categoryName != null) {
                TalnoroArticleResponse article1 = viewModel.getArticle();
                TalnoroSpecific talnoroSpecific1;
                ArrayList<Category> categories1;
                ArticleTag firstCategory1;
                String name;
                String formatted;
                if (article1 == null || (talnoroSpecific1 = article1.getTalnoroSpecific()) == null
                        || (categories1 = talnoroSpecific1.getCategories()) == null
                        || (firstCategory1 = (Category) kotlin.collections.CollectionsKt.firstOrNull(categories1)) == null
                        || (name = firstCategory1.getName()) == null
                        || (formatted = TextUtilsKt.formatCategoryName(name)) == null) {
                    formatted = "".toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(formatted,
                            "this as java.lang.String).toUpperCase(Locale.ROOT)");
                }
                // With API levels below 24 the formatted name is treated as HTML. For example, an
                // entity in the name is turned into its character before uppercasing.
                category = Html.fromHtml(formatted).toString().toUpperCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(category, "this as java.lang.String).toUpperCase(Locale.ROOT)");
            } else {
                category = "";
            }
        }
        long categoryColor;
        // The colour uses the first category's color with '#' in front. For example, "ff0000"
        // becomes "#ff0000". With no color, "#FFFFFF" is used. Color.parseColor throws
        // IllegalArgumentException for text it cannot read.
        if (composer2.l(i1_2.a()).booleanValue()) {
            categoryColor = k0_2.d(4294918273L);
        } else {
            TalnoroArticleResponse article;
            TalnoroSpecific talnoroSpecific;
            ArrayList<Category> categories;
            Category firstCategory;
            String colorValue;
            if (viewModel != null && (article = viewModel.getArticle()) != null
                    && (talnoroSpecific = article.getTalnoroSpecific()) != null
                    && (categories = talnoroSpecific.getCategories()) != null
                    && (firstCategory = (Category) kotlin.collections.CollectionsKt.firstOrNull(categories)) != null) {
                colorValue = firstCategory.getColor();
            } else {
                colorValue = null;
            }
            String colorHex;
            if (colorValue != null) {
                StringBuilder builder = new StringBuilder().append('#');
                TalnoroArticleResponse article1 = viewModel.getArticle();
                TalnoroSpecific talnoroSpecific1;
                ArrayList<Category> categories1;
                Category firstCategory1;
                String color;
                if (article1 != null && (talnoroSpecific1 = article1.getTalnoroSpecific()) != null
                        && (categories1 = talnoroSpecific1.getCategories()) != null
                        && (firstCategory1 = (Category) kotlin.collections.CollectionsKt.firstOrNull(categories1)) != null) {
                    color = firstCategory1.getColor();
                } else {
                    color = null;
                }
                colorHex = builder.append(color).toString();
            } else {
                colorHex = "#FFFFFF";
            }
            categoryColor = k0_2.b(Color.parseColor(colorHex));
        }
        long categorySize = f3.r_2.f(12);
        z_2.a_2 fontWeights = z_2.y;
        z_2 categoryWeight = fontWeights.a();
        c3.i_2.a_2 textAligns = c3.i_2.b;
        int categoryAlign = textAligns.a();
        androidx.compose.ui.e_2 categoryModifier = androidx.compose.foundation.layout.n_2.h(modifierCompanion, 0.0F, 1,
                null);
        float small = appTheme.getSpacing(composer2, 6).getSmall();
        float medium = appTheme.getSpacing(composer2, 6).getMedium();
        r1_2.b(category, androidx.compose.foundation.layout.k_2.m(categoryModifier, small,
                appTheme.getSpacing(composer2, 6).getLarge(), medium, 0.0F, 8, null), categoryColor, categorySize, null,
                categoryWeight, null, 0L, null, c3.i_2.g(categoryAlign), 0L, 0, false, 0, 0, null, null, composer2,
                199680, 0, 130512);
        String title;
        // Under the flag a fixed sample title is shown. Otherwise the title's rendered HTML is
        // converted to plain text, with "" when the title is missing.
        if (composer2.l(i1_2.a()).booleanValue()) {
            title = "\u7531\u5fae\u80d6\u5973\u751f\u5230\u706b\u8fa3\u8eab\u6750\uff1aGigi Hadid \u900f\u9732\u81ea\u5df1\u7684\u904b\u52d5\u7fd2\u6163\uff01\u5973\u751f\u5011\u5feb\u4f86\u5077\u5e2b\u5427\uff01";
        } else {
            PostBase post;
            RenderedContent heading;
            String rendered;
            if (viewModel != null && (post = viewModel.getArticle()) != null && (heading = post.getTitle()) != null) {
                rendered = heading.getRendered();
            } else {
                rendered = null;
            }
            title = HtmlCompat.fromHtml(rendered == null ? "" : rendered, 63).toString();
        }
        long titleColor = w1.i0_2.b.a();
        long titleSize = f3.r_2.f(28);
        long titleLineHeight = f3.r_2.f(36);
        z_2 titleWeight = fontWeights.e();
        int titleAlign = textAligns.a();
        r1_2.b(title,
                androidx.compose.foundation.layout.k_2.m(androidx.compose.foundation.layout.k_2.k(
                        androidx.compose.foundation.layout.n_2.h(modifierCompanion, 0.0F, 1, null),
                        appTheme.getSpacing(composer2, 6).getMedium(), 0.0F, 2, null),
                        0.0F, appTheme.getSpacing(composer2, 6).getSmall(), 0.0F, 0.0F, 13, null),
                titleColor, titleSize, null, titleWeight, null, 0L, null, c3.i_2.g(titleAlign), titleLineHeight, 0,
                false, 0, 0, null, null, composer2, 200064, 6, 129488);
        // The byline row is set up with the same node sequence as the other containers, and it is
        // closed after the icon.
        r1.b_2.c_2 bylineVerticalAlignment = alignment.f();
        v0.b_2.e_2 bylineArrangement = arrangement.b();
        androidx.compose.ui.e_2 bylineRowModifier = androidx.compose.foundation.layout.k_2.m(
                androidx.compose.foundation.layout.k_2.k(androidx.compose.foundation.layout.n_2.h(modifierCompanion,
                        0.0F, 1, null), appTheme.getSpacing(composer2, 6).getMedium(), 0.0F, 2, null),
                0.0F, appTheme.getSpacing(composer2, 6).getSmall(), 0.0F, 0.0F, 13, null);
        composer2.e(693286680);
        b0_2 bylineMeasurePolicy = c0_2.a(bylineArrangement, bylineVerticalAlignment, composer2, 54);
        composer2.e(-1323940314);
        v_2 bylineLocalMap = composer2.G();
        Function0<l2.h_2> bylineConstructor = nodeCompanion.a();
        Function3<n2_2<l2.h_2>, f1.l_2, Integer, Unit> bylineMaterializer = j2.s_2.c(bylineRowModifier);
        if (!(composer2.y() instanceof f1.f_2)) {
            f1.j_2.c();
        }
        composer2.u();
        if (composer2.o()) {
            composer2.n(bylineConstructor);
        } else {
            composer2.I();
        }
        f1.l_2 bylineUpdater = q3_2.a(composer2);
        q3_2.c(bylineUpdater, bylineMeasurePolicy, nodeCompanion.d());
        q3_2.c(bylineUpdater, bylineLocalMap, nodeCompanion.f());
        bylineMaterializer.invoke(n2_2.a(n2_2.b(composer2)), composer2, 0);
        composer2.e(2058660585);
        String byline;
        // Under the flag the unformatted R.string.by is shown. Otherwise the author's name is
        // formatted into it, followed by " · " and the date text.
        if (composer2.l(i1_2.a()).booleanValue()) {
            composer2.e(-1583555230);
            byline = o2.h_2.a(com.pb.editorial.R.string.by, composer2, 0);
            composer2.N();
        } else {
            composer2.e(-1583555180);
            Object[] formatArgs = new Object[1];
            TalnoroArticleResponse article;
            TalnoroSpecific talnoroSpecific;
            Author author;
            String authorName;
            if (viewModel != null && (article = viewModel.getArticle()) != null
                    && (talnoroSpecific = article.getTalnoroSpecific()) != null
                    && (author = talnoroSpecific.getAuthor()) != null) {
                authorName = author.getName();
            } else {
                authorName = null;
            }
            // A missing author gives "", so the byline still starts with the by-text.
            if (authorName == null) {
                authorName = "";
            } else {
                Intrinsics.checkNotNullExpressionValue(authorName,
                        "viewModel?.article?.popb\u2026cific?.author?.name ?: \"\"");
            }
            formatArgs[0] = authorName;
            String byAuthor = o2.h_2.b(com.pb.editorial.R.string.by, formatArgs, composer2, 64);
            org.ocpsoft.prettytime.PrettyTime relativeTime = new org.ocpsoft.prettytime.PrettyTime();
            // A new PrettyTime and a new US-locale "MMM dd, yyyy" format are created on each pass
            // and handed to DateUtilsKt.formatDate together with the context.
            SimpleDateFormat format = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
            PostBase post;
            Date date;
            if (viewModel != null && (post = viewModel.getArticle()) != null) {
                date = post.getDateGmt();
            } else {
                date = null;
            }
            String dateText;
            if (date != null) {
                PostBase post1 = viewModel.getArticle();
                Date publishedDate;
                if (post1 != null) {
                    publishedDate = post1.getDateGmt();
                } else {
                    publishedDate = null;
                }
                // The date is read again for formatting. checkNotNull throws if that second read
                // is null, even though the first read was not.
                Intrinsics.checkNotNull(publishedDate);
                dateText = DateUtilsKt.formatDate(relativeTime, context, format, publishedDate);
            } else {
                dateText = "";
            }
            // With no date, dateText is "", so the byline ends with the separator " · ".
            byline = byAuthor + " \u00b7 " + dateText;
            composer2.N();
        }
        long bylineColor = k0_2.d(4286611584L);
        long bylineSize = f3.r_2.f(12);
        r1_2.b(byline, androidx.compose.foundation.layout.k_2.m(modifierCompanion, 0.0F, 0.0F,
                appTheme.getSpacing(composer2, 6).getSmall(), 0.0F, 11, null), bylineColor, bylineSize, null, null, null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 3456, 0, 131056);
        TalnoroArticleResponse article;
        TalnoroSpecific talnoroSpecific;
        int isMimeLix;
        // The icon appears only when isMimeLix() is true; missing data means no icon.
        if (viewModel != null && (article = viewModel.getArticle()) != null
                && (talnoroSpecific = article.getTalnoroSpecific()) != null && talnoroSpecific.isMimeLix()) {
            isMimeLix = 1;
        } else {
            isMimeLix = 0;
        }
        // The icon has the content description "Mimelix article icon" and the theme's small
        // spacing as its first padding value.
        if (isMimeLix != 0) {
            u_2.a(o2.e_2.d(com.pb.editorial.R.drawable.ic_mimelix_article, composer2, 0), "Mimelix article icon",
                    androidx.compose.foundation.layout.k_2.m(androidx.compose.foundation.layout.n_2.s(modifierCompanion,
                            null, false, 3, null), appTheme.getSpacing(composer2, 6).getSmall(), 0.0F, 0.0F, 0.0F, 14,
                            null),
                    null, null, 0.0F, null, composer2, 56, 120);
        }
        // These lines close the byline row before the restart scope is ended.
        composer2.N();
        composer2.O();
        composer2.N();
        composer2.N();
        if (f1.n_2.K()) {
            f1.n_2.U();
        }
        // Restart re-sends the same viewModel and context with changed | 1 through the public
        // forwarder.
        l2_2 endRestartGroup = composer2.A();
        if (endRestartGroup != null) {
            final class Restart extends Lambda implements Function2 {
                Restart() {
                    super(2);
                }

                public final void onInvoke(f1.l_2 composer3, int force) {
                    ContentContainerViewKt.access$TitleContainer(viewModel, context, composer3, changed | 1);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    onInvoke((f1.l_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup.a(new Restart());
        }
    }

    /**
     * Public forwarder so the Restart lambda of FillInFormButton can call the private method.
     */
    public static final void access$FillInFormButton(ArticleFragmentViewModel viewModel,
            f1.k1_2 formsButtonTotalWidth, androidx.compose.ui.e_2 modifier, f1.l_2 composer, int changed,
            int defaults) {
        FillInFormButton(viewModel, formsButtonTotalWidth, modifier, composer, changed, defaults);
    }

    /**
     * Public forwarder used by the Restart lambda of TitleContainer.
     */
    public static final void access$TitleContainer(ArticleFragmentViewModel viewModel, Context context,
            f1.l_2 composer, int changed) {
        TitleContainer(viewModel, context, composer, changed);
    }
}
