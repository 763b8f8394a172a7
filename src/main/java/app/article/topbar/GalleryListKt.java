/*
 * Builds the article's gallery strip. GalleryList reads the gallery from the view model's article
 * and emits a column holding a row built by w0.b_2.a. That row's content, LazyRowContent, draws
 * each entry through GalleryItemRenderer, and below it GalleryLabel shows a counter computed as
 * listState.l() plus one over the gallery size. listState is created here and shared by the row
 * and the counter calculation. GalleryList and GalleryLabel each register a restart object that
 * calls the same function again with the captured arguments and $changed | 1.
 */
package app.article.topbar;

import android.content.Context;

import r1.Modifier;
import androidx.compose.ui.platform.i0_2;

import com.quarelix.android.talnoro.articles.responses.models.CaptionLink;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroSpecific;
import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel;

import d1.r1_2;

import dm.p_2;
import dm.q_2;

import em.t_2;

import f1.d3_2;
import f1.l2_2;
import f1.l3_2;
import f1.n2_2;
import f1.q3_2;
import f1.v_2;

import f3.r_2;

import j2.b0_2;
import j2.s_2;

import kotlin.Unit;

import w0.c0_2;
import w0.d0_2;
import w0.y_2;
import w0.z_2;

import java.util.ArrayList;

public final class GalleryListKt {

    /**
     * Shows the article's gallery in a column: a horizontal list, then a page counter when there
     * are more than two entries. If the view model, article, talnoro data or gallery is null,
     * nothing is emitted and only a restart is registered.
     */
    public static final void GalleryList(ArticleFragmentViewModel articleFragmentViewModel, f1.l_2 $composer,
                                         final int $changed) {
        // All emission below goes through $composer2, the value s(...) returns, not the passed
        // $composer.
        f1.l_2 $composer2 = $composer.s(-641650295);
        if (f1.n_2.K()) {
            f1.n_2.V(-641650295, $changed, -1, "com.pb.editorial.compose.articles.articleFragment.GalleryList (GalleryList.kt:22)");
        }
        if (articleFragmentViewModel != null) {
            TalnoroArticleResponse article = articleFragmentViewModel.getArticle();
            if (article != null) {
                TalnoroSpecific talnoroSpecific = article.getTalnoroSpecific();
                if (talnoroSpecific != null) {
                    final ArrayList<CaptionLink> gallery = talnoroSpecific.getGallery();
                    // An empty but non-null gallery still takes this path: the column and row are
                    // emitted with zero items and no counter.
                    if (gallery != null) {
                        // The Context is read before the row so every item can capture it and
                        // later use it to start GalleryActivity.
                        final Context context = $composer2.l(i0_2.g());
                        final c0_2 listState = d0_2.a(0, 0, $composer2, 0, 3);
                        $composer2.e(-483455358);
                        Modifier.Companion companion = Modifier.Companion;
                        b0_2 columnMeasurePolicy = v0.i_2.a(v0.b_2.a.h(), r1.b_2.a.h(), $composer2, 0);
                        $composer2.e(-1323940314);
                        v_2 localMap = $composer2.G();
                        l2.h_2.a_2 nodeCompanion = l2.h_2.p;
                        dm.a_2<l2.h_2> factory$iv$iv = nodeCompanion.a();
                        q_2<n2_2<l2.h_2>, f1.l_2, Integer, Unit> materializerOf = s_2.c(companion);
                        if (!($composer2.y() instanceof f1.f_2)) {
                            f1.j_2.c();
                        }
                        $composer2.u();
                        if ($composer2.o()) {
                            $composer2.n(factory$iv$iv);
                        } else {
                            $composer2.I();
                        }
                        f1.l_2 $this$update$iv$iv = q3_2.a($composer2);
                        q3_2.c($this$update$iv$iv, columnMeasurePolicy, nodeCompanion.d());
                        q3_2.c($this$update$iv$iv, localMap, nodeCompanion.f());
                        materializerOf.L(n2_2.a(n2_2.b($composer2)), $composer2, 0);
                        $composer2.e(2058660585);
                        v0.k_2 rowScopeInstance = v0.k_2.a;
                        // Declared inside the non-null branch so it can capture gallery, context
                        // and the view model; super(1) matches its one-argument invoke.
                        final class LazyRowContent extends t_2 implements dm.l_2 {
                            LazyRowContent() {
                                super(1);
                            }

                            public final void invoke(z_2 $this$LazyRow) {
                                kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$LazyRow, "$this$LazyRow");
                                // A new GalleryItemRenderer is built each time this content runs,
                                // holding the same list whose size is given as the item count, so
                                // each index passed to it stays within that list.
                                y_2.a($this$LazyRow, gallery.size(), null, null,
                                        m1.c_2.c(936613172, true, new GalleryItemRenderer(gallery, context, articleFragmentViewModel)), 6, null);
                            }

                            @Override
                            public Object invoke(Object o) {
                                invoke((z_2) o);
                                return Unit.INSTANCE;
                            }
                        }
                        LazyRowContent content = new LazyRowContent();
                        // Only listState and content are given values here; the other arguments
                        // are null or false.
                        w0.b_2.a(null, listState, null, false, null, null, null, false, content, $composer2, 0, 253);
                        $composer2.e(-492369756);
                        // A new CurrentIndexCalculation is wrapped by d3_2.d and stored with J
                        // only when the slot value equals f1.l_2.a.a(). Later runs reuse the
                        // stored object, so the calculation keeps reading the listState it first
                        // captured.
                        Object $this$State$iv = $composer2.f();
                        if ($this$State$iv == f1.l_2.a.a()) {
                            final class CurrentIndexCalculation extends t_2<Integer> implements dm.a_2<Integer> {
                                CurrentIndexCalculation() {
                                    super(0);
                                }

                                @Override
                                public final Integer w() {
                                    // Worked number: when listState.l() returns 0 the counter
                                    // reads 1, so a five-entry gallery shows "1 / 5".
                                    return listState.l() + 1;
                                }
                            }
                            $this$State$iv = d3_2.d(new CurrentIndexCalculation());
                            $composer2.J($this$State$iv);
                        }
                        $composer2.N();
                        // The cast relies on the slot holding the object stored above.
                        l3_2 currentIndex = (l3_2) $this$State$iv;
                        // Page counter such as "2 / 5", shown only for galleries with more than two entries
                        if (gallery.size() > 2) {
                            // For three entries and a value of 2 the text is "2 / 3"; passing
                            // $default = 0 makes GalleryLabel use this text instead of its ""
                            // default.
                            GalleryLabel(((Number) currentIndex.getValue()).intValue() + " / " + gallery.size(), $composer2, 0, 0);
                        }
                        $composer2.N();
                        $composer2.O();
                        $composer2.N();
                        $composer2.N();
                        if (f1.n_2.K()) {
                            f1.n_2.U();
                        }
                        // A restart is registered only when A() returns non-null;
                        // GalleryListRestart reads the article and gallery from the view model
                        // again, so a changed gallery is picked up when it runs.
                        l2_2 endRestartGroup = $composer2.A();
                        if (endRestartGroup != null) {
                            final class GalleryListRestart extends t_2 implements p_2 {
                                GalleryListRestart() {
                                    super(2);
                                }

                                public final void invoke(f1.l_2 composer, int changed) {
                                    GalleryList(articleFragmentViewModel, composer, $changed | 1);
                                }

                                @Override
                                public Object invoke(Object o, Object o1) {
                                    invoke((f1.l_2) o, ((Number) o1).intValue());
                                    return Unit.INSTANCE;
                                }
                            }
                            endRestartGroup.a(new GalleryListRestart());
                        }
                        // Returning here keeps the filled path from also reaching the empty-path
                        // trace end and restart registration below.
                        return;
                    }
                }
            }
        }
        if (f1.n_2.K()) {
            f1.n_2.U();
        }
        // The empty path registers the same kind of restart, so a view model whose gallery later
        // becomes non-null is read again when this restart runs.
        l2_2 endRestartGroup2 = $composer2.A();
        if (endRestartGroup2 != null) {
            final class EmptyGalleryListRestart extends t_2 implements p_2 {
                EmptyGalleryListRestart() {
                    super(2);
                }

                public final void invoke(f1.l_2 composer, int changed) {
                    GalleryList(articleFragmentViewModel, composer, $changed | 1);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((f1.l_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup2.a(new EmptyGalleryListRestart());
        }
    }

    /**
     * Emits label as text of font size r_2.f(10) on a modifier from n_2.h; bit 0 of $default
     * chooses the default label.
     */
    public static final void GalleryLabel(String label, f1.l_2 $composer, final int $changed, final int $default) {
        int i = $changed;
        f1.l_2 $composer3 = $composer.s(1228057252);
        // With bit 0 of $default set, i gets 6 ORed in and the label is later replaced by "".
        // Otherwise, if mask 14 of $changed is zero, Q(label) adds 4 or 2.
        int i2 = $default & 1;
        if (i2 != 0) {
            i = $changed | 6;
        } else if (($changed & 14) == 0) {
            i = ($composer3.Q(label) ? 4 : 2) | $changed;
        }
        // Worked case: $default = 0, $changed = 0 and Q false give i = 2, and 2 & 11 = 2, so when
        // v() is true C() runs and no text is emitted; Q true gives i = 4 and 4 & 11 = 0, so the
        // text is emitted.
        if ((i & 11) == 2 && $composer3.v()) {
            $composer3.C();
        } else {
            if (i2 != 0) {
                label = "";
            }
            if (f1.n_2.K()) {
                f1.n_2.V(1228057252, i, -1, "com.pb.editorial.compose.articles.articleFragment.GalleryLabel (GalleryList.kt:61)");
            }
            Modifier textModifier = androidx.compose.foundation.layout.n_2.h(Modifier.Companion, 0.0f, 1, null);
            int textAlign = c3.i_2.b.a();
            long fontSize = r_2.f(10);
            int overflow = c3.r_2.a.b();
            // The label bits of i (mask 14) are forwarded, ORed with 3120, as the text call's
            // first flag value.
            r1_2.b(label, textModifier, 0L, fontSize, null, null, null, 0L, null, c3.i_2.g(textAlign), 0L, overflow, false, 1, 0, null, null, $composer3, (i & 14) | 3120, 3120, 120308);
            if (f1.n_2.K()) {
                f1.n_2.U();
            }
        }
        l2_2 endRestartGroup = $composer3.A();
        if (endRestartGroup != null) {
            // str holds the label after the default was applied, while the restart still passes
            // the original $default, so a defaulted call restarts with the default bit set and
            // again shows "".
            final String str = label;
            final class GalleryLabelRestart extends t_2 implements p_2 {
                GalleryLabelRestart() {
                    super(2);
                }

                public final void invoke(f1.l_2 composer, int changed) {
                    GalleryLabel(str, composer, $changed | 1, $default);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((f1.l_2) o, ((Number) o1).intValue());
                    return Unit.INSTANCE;
                }
            }
            endRestartGroup.a(new GalleryLabelRestart());
        }
    }
}
