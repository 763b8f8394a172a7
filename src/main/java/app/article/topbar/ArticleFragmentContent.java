/*
 * Builds an article screen from functions that take a composer plus a change mask and a defaults
 * mask. ArticleScreen folds the masks into a dirty word and resolves defaulted arguments to null.
 * It then passes a top-bar lambda and a content lambda to b1_2.a. The content lambda shows
 * ProgressBar while the view model reports loading; otherwise it lays out a column with a divider
 * above ContentContainer. Both functions register a Restart object with the scope from
 * composer.A(), and Restart calls the same function again with bit 0 of changed set.
 */
package app.article.topbar;

import app.analytics.AnalyticsManager;

import android.graphics.Color;
import android.view.View;

import api.ApiClient;

import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;
import com.quarelix.android.talnoro.articles.responses.models.Category;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroSpecific;
import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel;

import d1.a1_2;
import d1.b1_2;
import d1.k1_2;
import d1.x_2;

import dm.p_2;
import dm.q_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import f1.l2_2;
import f1.n2_2;
import f1.q3_2;
import f1.v_2;

import j2.b0_2;

import java.util.ArrayList;

import kotlin.Unit;

import v0.w_2;

import w1.k0_2;

import web.WebViewInterceptor;

public final class ArticleFragmentContent {
    /**
     * Each parameter owns a 3-bit slot in changed and dirty: snackbarHostState 0xe, view model
     * 0x70, interceptor 0x380, API client 0x1c00, analytics 0xe000, view state 0x70000 and
     * onBackPressed 0x380000, with bit 0 kept apart. In defaults, 1, 2, 4, 8, 0x10, 0x20 and 0x40
     * mark the same seven parameters, in that order, as defaulted.
     */
    public static final void ArticleScreen(k1_2 snackbarHostState, ArticleFragmentViewModel articleFragmentViewModel,
            WebViewInterceptor webViewInterceptor, ApiClient apiClient, AnalyticsManager analyticsManager,
            f1.k1_2<View> viewState, dm.a_2<Unit> onBackPressed, f1.l_2 parentComposer, int changed, int defaults) {
        int dirty = changed;
        Intrinsics.checkNotNullParameter(snackbarHostState, "snackbarHostState");
        Intrinsics.checkNotNullParameter(onBackPressed, "onBackPressed");
        // All later calls in this method go to the composer returned here, not to parentComposer.
        f1.l_2 composer = parentComposer.s(-555669248);
        // A defaulted snackbarHostState gets 6 in its slot. Otherwise the slot is filled only if
        // the caller left it at 0: it becomes 4 when composer.Q returns true and 2 when it returns
        // false. A nonzero slot from the caller is kept.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 0xe) == 0) {
            dirty = (composer.Q(snackbarHostState) ? 4 : 2) | changed;
        }
        // The view model has no comparison branch, so its slot holds 0x10 only when it is
        // defaulted. The API client (0x400) and analytics (0xe000 slot, 0x2000) work the same way
        // below, which is why the skip test requires all three to be defaulted.
        int viewModelDefault = defaults & 2;
        if (viewModelDefault != 0) {
            dirty |= 0x10;
        }
        int interceptorDefault = defaults & 4;
        WebViewInterceptor interceptor;
        // All three branches keep the passed interceptor and differ only in dirty bits: 0x180 when
        // defaulted, otherwise 256 or 128 from composer.Q.
        if (interceptorDefault != 0) {
            dirty |= 0x180;
            interceptor = webViewInterceptor;
        } else if ((changed & 0x380) == 0) {
            interceptor = webViewInterceptor;
            dirty |= composer.Q(webViewInterceptor) ? 256 : 128;
        } else {
            interceptor = webViewInterceptor;
        }
        int apiClientDefault = defaults & 8;
        if (apiClientDefault != 0) {
            dirty |= 0x400;
        }
        int analyticsDefault = defaults & 0x10;
        if (analyticsDefault != 0) {
            dirty |= 0x2000;
        }
        int viewStateDefault = defaults & 0x20;
        f1.k1_2<View> state;
        // This follows the interceptor pattern in the view-state slot: 0x30000 when defaulted,
        // otherwise 131072 or 65536 from composer.Q.
        if (viewStateDefault != 0) {
            dirty |= 0x30000;
            state = viewState;
        } else if ((0x70000 & changed) == 0) {
            state = viewState;
            dirty |= composer.Q(viewState) ? 131072 : 65536;
        } else {
            state = viewState;
        }
        // onBackPressed is tested with composer.m instead of Q. It gets 0x180000 when defaulted,
        // otherwise 0x100000 or 0x80000.
        if ((defaults & 0x40) != 0) {
            dirty |= 1572864;
        } else if ((0x380000 & changed) == 0) {
            dirty |= composer.m(onBackPressed) ? 1048576 : 524288;
        }
        ArticleFragmentViewModel currentViewModel;
        AnalyticsManager currentAnalytics;
        ApiClient currentApiClient;
        // 26 is 2|8|0x10, so the view model, API client and analytics must all be defaulted. The
        // mask 0x2db6db tests bit 0 and the lowest and highest bit of every slot. 599186 is
        // 2+0x10+0x80+0x400+0x2000+0x10000+0x80000, which is the low bit alone in each slot;
        // defaulted values such as 6 or 0x30000 also pass, because the slot's middle bit is
        // ignored. A slot value of 4, or bit 0 set by Restart, makes the body run.
        if ((defaults & 0x1a) == 26 && (0x2db6db & dirty) == 599186 && composer.v()) {
            composer.C();
            currentViewModel = articleFragmentViewModel;
            currentAnalytics = analyticsManager;
            currentApiClient = apiClient;
        } else {
            // Every defaulted parameter resolves to null. A defaulted view model therefore means
            // loading is false and the divider falls back to grey.
            if (viewModelDefault != 0) {
                currentViewModel = null;
            } else {
                currentViewModel = articleFragmentViewModel;
            }
            if (interceptorDefault != 0) {
                interceptor = null;
            }
            if (apiClientDefault != 0) {
                currentApiClient = null;
            } else {
                currentApiClient = apiClient;
            }
            if (analyticsDefault != 0) {
                currentAnalytics = null;
            } else {
                currentAnalytics = analyticsManager;
            }
            if (viewStateDefault != 0) {
                state = null;
            }
            if (f1.n_2.K()) {
                f1.n_2.V(-555669248, dirty, -1,
                        "com.pb.editorial.compose.articles.articleFragment.ArticleFragmentScreen (ArticleFragmentScreen.kt:26)");
            }
            // A Java local class can capture only effectively final locals. dirty, the resolved
            // arguments and state are reassigned above, so each one is copied into a final here.
            final ArticleFragmentViewModel screenViewModel = currentViewModel;
            final int screenFlags = dirty;
            final class TopBar extends t_2 implements p_2 {
                TopBar() {
                    super(2);
                }

                public final void invoke(f1.l_2 innerComposer, int flags) {
                    // The body is skipped only when (flags & 0xb) == 2, meaning bit 1 is set and
                    // bits 0 and 3 are clear, and innerComposer.v() returns true.
                    if ((flags & 0xb) == 2 && innerComposer.v()) {
                        innerComposer.C();
                    } else {
                        if (f1.n_2.K()) {
                            f1.n_2.V(1858831643, flags, -1,
                                    "com.pb.editorial.compose.articles.articleFragment.ArticleFragmentScreen.<anonymous> (ArticleFragmentScreen.kt:36)");
                        }
                        // This shifts onBackPressed's slot (bits 19-21) down 15 places into bits
                        // 4-6, ArticleTopAppBar's second slot, and sets bit 3. For example, a
                        // dirty slot of 0x100000 yields 0x20 | 8 = 0x28.
                        ArticleTopAppBarKt.ArticleTopAppBar(screenViewModel, onBackPressed, innerComposer,
                                screenFlags >> 15 & 0x70 | 8, 0);
                        if (f1.n_2.K()) {
                            f1.n_2.U();
                        }
                    }
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    // The generic entry unboxes the Number flag, delegates to the typed invoke and
                    // always returns Unit.INSTANCE.
                    invoke((f1.l_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            m1.a_2 topBar = m1.c_2.b(composer, 1858831643, true, new TopBar());
            final f1.k1_2<View> contentViewState = state;
            final ApiClient contentApiClient = currentApiClient;
            final WebViewInterceptor contentInterceptor = interceptor;
            final AnalyticsManager contentAnalytics = currentAnalytics;
            final class Content extends t_2 implements q_2 {
                public final void invoke(w_2 padding, f1.l_2 innerComposer, int flags) {
                    Intrinsics.checkNotNullParameter(padding, "it");
                    // If padding's slot (0xe) is empty, it is first filled with 4 or 2 from
                    // innerComposer.Q(padding). The body is skipped only when that value masked by
                    // 0x5b equals 18 (bits 1 and 4) and innerComposer.v() returns true.
                    if ((((flags & 0xe) == 0 ? (innerComposer.Q(padding) ? 4 : 2) | flags : flags) & 0x5b) == 18
                            && innerComposer.v()) {
                        innerComposer.C();
                    } else {
                        if (f1.n_2.K()) {
                            f1.n_2.V(751712642, flags, -1,
                                    "com.pb.editorial.compose.articles.articleFragment.ArticleFragmentScreen.<anonymous> (ArticleFragmentScreen.kt:39)");
                        }
                        boolean loading = false;
                        // A null view model counts as not loading, so the column path is taken.
                        if (screenViewModel != null && screenViewModel.isLoading()) {
                            loading = true;
                        }
                        // Each branch opens e with its own key and closes it with N. The loading
                        // and loaded content therefore never share a key.
                        if (loading) {
                            innerComposer.e(-2126678000);
                            ArticleFragmentContent.ProgressBar(innerComposer, 0);
                            innerComposer.N();
                        } else {
                            innerComposer.e(-2126677949);
                            androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
                            androidx.compose.ui.e_2 columnModifier = androidx.compose.foundation.layout.k_2.h(modifierCompanion, padding);
                            innerComposer.e(-483455358);
                            b0_2 measurePolicy = v0.i_2.a(v0.b_2.a.h(), r1.b_2.a.h(), innerComposer, 0);
                            innerComposer.e(-1323940314);
                            v_2 localMap = innerComposer.G();
                            l2.h_2.a_2 nodeCompanion = l2.h_2.p;
                            dm.a_2<l2.h_2> constructor = nodeCompanion.a();
                            q_2<n2_2<l2.h_2>, f1.l_2, Integer, Unit> materializer = j2.s_2.c(columnModifier);
                            if (!(innerComposer.y() instanceof f1.f_2)) {
                                f1.j_2.c();
                            }
                            innerComposer.u();
                            if (innerComposer.o()) {
                                innerComposer.n(constructor);
                            } else {
                                innerComposer.I();
                            }
                            f1.l_2 updater = q3_2.a(innerComposer);
                            q3_2.c(updater, measurePolicy, nodeCompanion.d());
                            q3_2.c(updater, localMap, nodeCompanion.f());
                            materializer.L(n2_2.a(n2_2.b(innerComposer)), innerComposer, 0);
                            innerComposer.e(2058660585);
                            v0.k_2 columnScope = v0.k_2.a;
                            TalnoroArticleResponse article;
                            TalnoroSpecific siteSpecific;
                            ArrayList<Category> categories;
                            Category category;
                            String color;
                            // The chain stops at the first null among the view model, article,
                            // TalnoroSpecific, categories and first category. An empty category
                            // list also gives null, through firstOrNull.
                            if (screenViewModel != null && (article = screenViewModel.getArticle()) != null
                                    && (siteSpecific = article.getTalnoroSpecific()) != null
                                    && (categories = siteSpecific.getCategories()) != null
                                    && (category = (Category) kotlin.collections.CollectionsKt.firstOrNull(categories)) != null) {
                                color = category.getColor();
                            } else {
                                color = null;
                            }
                            // The divider takes the first category's colour, grey when there is none
                            String colorHex;
                            if (color != null) {
                                // A '#' is prepended, so a category colour arrives without one;
                                // for example "1a2b3c" becomes "#1a2b3c". Color.parseColor throws
                                // IllegalArgumentException for a string it cannot read.
                                StringBuilder builder = new StringBuilder().append('#');
                                TalnoroArticleResponse article2;
                                TalnoroSpecific siteSpecific2;
                                ArrayList<Category> categories2;
                                Category category2;
                                String color2;
                                if (screenViewModel != null && (article2 = screenViewModel.getArticle()) != null
                                        && (siteSpecific2 = article2.getTalnoroSpecific()) != null
                                        && (categories2 = siteSpecific2.getCategories()) != null
                                        && (category2 = (Category) kotlin.collections.CollectionsKt.firstOrNull(categories2)) != null) {
                                    color2 = category2.getColor();
                                } else {
                                    color2 = null;
                                }
                                colorHex = builder.append(color2).toString();
                            } else {
                                colorHex = "#888888";
                            }
                            // The ARGB int from Color.parseColor is converted by k0_2.b into the
                            // long colour passed to x_2.a.
                            long dividerColor = k0_2.b(Color.parseColor(colorHex));
                            float dividerThickness = f3.h_2.i(2);
                            x_2.a(androidx.compose.foundation.layout.n_2.h(modifierCompanion, 0.0F, 1, null), dividerColor,
                                    dividerThickness, 0.0F, innerComposer, 390, 8);
                            // Each shift moves one dirty slot into ContentContainer's slot for the
                            // same argument. snackbarHostState goes from bits 1-3 to 4-6, view
                            // state from 16-18 to 7-9, interceptor from 7-9 to 13-15 and
                            // onBackPressed from 19-21 to 16-18. For example, a defaulted view
                            // state (0x30000) becomes 0x180. The cast throws ClassCastException
                            // for any non-null ApiClient that is not a TalnoroApiClient.
                            ContentContainerViewKt.ContentContainer(screenViewModel, snackbarHostState, contentViewState,
                                    (app.talnoro.api.TalnoroApiClient) contentApiClient, contentInterceptor, onBackPressed, contentAnalytics, innerComposer,
                                    screenFlags >> 3 & 0x70000
                                    | (0x201008 | screenFlags << 3 & 0x70 | screenFlags >> 9 & 0x380
                                    | WebViewInterceptor.interceptorSlot << 12 | 0xe000 & screenFlags << 6),
                                    0);
                            // The closing calls mirror the openings in reverse: N for
                            // e(2058660585), O for u(), then N for e(-1323940314), e(-483455358)
                            // and the branch's e(-2126677949). Adding or removing one breaks the
                            // pairing.
                            innerComposer.N();
                            innerComposer.O();
                            innerComposer.N();
                            innerComposer.N();
                            innerComposer.N();
                        }
                        if (f1.n_2.K()) {
                            f1.n_2.U();
                        }
                    }
                }

                Content() {
                    super(3);
                }

                @Override
                public Object invoke(Object o, Object o1, Object o2) {
                    invoke((w_2) o, (f1.l_2) o1, ((Number) o2).intValue());
                    return Unit.INSTANCE;
                }
            }
            Content content = new Content();
            b1_2.a(null, null, (p_2) topBar, null, null, null, 0, false, null, false, null, 0.0F, 0L, 0L, 0L, 0L, 0L,
                    (q_2) m1.c_2.b(composer, 751712642, true, content), composer, 384, 12582912, 131067);
            if (f1.n_2.K()) {
                f1.n_2.U();
            }
        }
        // composer.A() may return null, and then no Restart is registered.
        l2_2 scope = composer.A();
        if (scope != null) {
            // Restart reuses the resolved values, which are null for defaulted parameters. Because
            // defaults is passed back unchanged, those parameters resolve to null again.
            final ArticleFragmentViewModel restartViewModel = currentViewModel;
            final WebViewInterceptor restartInterceptor = interceptor;
            final ApiClient restartApiClient = currentApiClient;
            final AnalyticsManager restartAnalytics = currentAnalytics;
            final f1.k1_2<View> restartViewState = state;
            final class Restart extends t_2 implements p_2 {
                Restart() {
                    super(2);
                }

                public final void invoke(f1.l_2 restartComposer, int flags) {
                    // changed | 1 sets bit 0, which the 0x2db6db mask checks. A restarted call
                    // therefore never takes the skip branch.
                    ArticleFragmentContent.ArticleScreen(snackbarHostState, restartViewModel, restartInterceptor,
                            restartApiClient, restartAnalytics, restartViewState, onBackPressed, restartComposer,
                            changed | 1, defaults);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((f1.l_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.a(new Restart());
        }
    }

    /**
     * changed is 0 when called from the loading branch and has bit 0 set when called from Restart.
     */
    public static final void ProgressBar(f1.l_2 parentComposer, int changed) {
        f1.l_2 composer = parentComposer.s(116164251);
        // The body is skipped only for changed == 0 with composer.v() returning true, so a restart
        // always redraws.
        if (changed == 0 && composer.v()) {
            composer.C();
        } else {
            if (f1.n_2.K()) {
                f1.n_2.V(116164251, changed, -1,
                        "com.pb.editorial.compose.articles.articleFragment.ProgressBar (ArticleFragmentScreen.kt:72)");
            }
            androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
            androidx.compose.ui.e_2 boxModifier = androidx.compose.foundation.layout.n_2.f(modifierCompanion, 0.0F, 1, null);
            r1.b_2 alignment = r1.b_2.a.d();
            composer.e(733328855);
            b0_2 measurePolicy = androidx.compose.foundation.layout.f_2.h(alignment, false, composer, 6);
            composer.e(-1323940314);
            v_2 localMap = composer.G();
            l2.h_2.a_2 nodeCompanion = l2.h_2.p;
            dm.a_2<l2.h_2> constructor = nodeCompanion.a();
            q_2<n2_2<l2.h_2>, f1.l_2, Integer, Unit> materializer = j2.s_2.c(boxModifier);
            if (!(composer.y() instanceof f1.f_2)) {
                f1.j_2.c();
            }
            composer.u();
            if (composer.o()) {
                composer.n(constructor);
            } else {
                composer.I();
            }
            f1.l_2 updater = q3_2.a(composer);
            q3_2.c(updater, measurePolicy, nodeCompanion.d());
            q3_2.c(updater, localMap, nodeCompanion.f());
            materializer.L(n2_2.a(n2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            androidx.compose.foundation.layout.g_2 boxScope = androidx.compose.foundation.layout.g_2.a;
            a1_2.b(androidx.compose.foundation.layout.n_2.j(modifierCompanion, f3.h_2.i(48)), k0_2.e(117, 117, 117, 0, 8, null), 0.0F,
                    0L, 0, composer, 54, 28);
            // These calls close the openings in reverse: N for e(2058660585), O for u(), then N
            // for e(-1323940314) and e(733328855).
            composer.N();
            composer.O();
            composer.N();
            composer.N();
            if (f1.n_2.K()) {
                f1.n_2.U();
            }
        }
        l2_2 scope = composer.A();
        if (scope != null) {
            final class Restart extends t_2 implements p_2 {
                Restart() {
                    super(2);
                }

                public final void invoke(f1.l_2 restartComposer, int flags) {
                    ArticleFragmentContent.ProgressBar(restartComposer, changed | 1);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((f1.l_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            scope.a(new Restart());
        }
    }
}
