/*
 * Draws the tag row of an article screen. HashTagContainer reads the tag list of the view model's
 * current article and emits one HashTagView per tag inside the content lambda it hands to
 * z9.b_2.b. Each HashTagView is an uppercased label on a rounded, bordered surface. A click on it
 * runs an ItemClickHandler bound to that tag's index, which looks the tag up again at click time
 * and passes it to onClick. Both functions fill default arguments from bits of defaults. At the
 * end, each registers a restart lambda on the scope from startedComposer.A() that re-calls it with
 * changed | 1.
 */
package app.article.topbar;

import r1.Modifier;

import com.quarelix.android.talnoro.articles.responses.models.ArticleTag;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroSpecific;
import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel;

import d1.p1_2;
import d1.r1_2;

import dm.p_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import f1.l2_2;

import f3.r_2;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.Unit;

import w1.i0_2;

import w2.z_2;

public final class HashTagContainerKt {
    /**
     * Lays out one HashTagView per tag of vm's current article, and a click passes that ArticleTag
     * to onClick. With no article, talnoroSpecific or tag list, no tags are drawn.
     */
    public static final void HashTagContainer(ArticleFragmentViewModel articleFragmentViewModel, Modifier modifier, dm.l_2<? super ArticleTag, Unit> onClick, f1.l_2 composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(articleFragmentViewModel, "vm");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        f1.l_2 startedComposer = composer.s(-1675199511);
        // Bit 2 of defaults marks modifier as not passed. For example, defaults = 2 replaces it
        // with Modifier.a_5, while defaults = 0 keeps the caller's modifier.
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            modifier = Modifier.a_5;
        }
        if (f1.n_2.K()) {
            f1.n_2.V(-1675199511, changed, -1, "com.pb.editorial.compose.articles.articleFragment.HashTagContainer (HashTagContainer.kt:22)");
        }
        float spacing = 0;
        // One hash tag view per tag of the current article
        final class TagsContent extends t_2 implements p_2 {
            TagsContent() {
                super(2);
            }

            public final void invoke(f1.l_2 contentComposer, int contentChanged) {
                // 11 keeps bits 0, 1 and 3, so only a value with bit 1 set and bits 0 and 3 clear,
                // with contentComposer.v() true, takes the skip path. Values such as 0 or 3 run
                // the loop.
                if ((contentChanged & 11) == 2 && contentComposer.v()) {
                    contentComposer.C();
                } else {
                    if (f1.n_2.K()) {
                        f1.n_2.V(-128740817, contentChanged, -1, "com.pb.editorial.compose.articles.articleFragment.HashTagContainer.<anonymous> (HashTagContainer.kt:23)");
                    }
                    TalnoroArticleResponse article = articleFragmentViewModel.getArticle();
                    int index = 0;
                    TalnoroSpecific specific;
                    ArrayList<ArticleTag> tags;
                    int size;
                    // The tag count is taken once per run. A null article, getter result or tag
                    // list gives 0, so no view is drawn.
                    if (article != null && (specific = article.getTalnoroSpecific()) != null && (tags = specific.getTags()) != null) {
                        size = tags.size();
                    } else {
                        size = 0;
                    }
                    for (; index < size; index++) {
                        // Each pass reads the article from the view model again and looks up the
                        // tag at index. Any null along the chain, including a null tag or tag
                        // name, still draws a view with the fallback text rather than skipping
                        // that position.
                        TalnoroArticleResponse currentArticle = articleFragmentViewModel.getArticle();
                        TalnoroSpecific currentSpecific;
                        ArrayList<ArticleTag> currentTags;
                        ArticleTag tag;
                        String name;
                        if (currentArticle == null || (currentSpecific = currentArticle.getTalnoroSpecific()) == null || (currentTags = currentSpecific.getTags()) == null
                                || (tag = currentTags.get(index)) == null || (name = tag.getName()) == null) {
                            name = "";
                        }
                        // Each view gets its own ItemClickHandler holding this index, so a click
                        // resolves the tag at that moment rather than reusing the tag read here.
                        // Passing defaults 2 with 0L makes HashTagView take its resource colour
                        // instead.
                        HashTagContainerKt.HashTagView(name, 0L, new ItemClickHandler(articleFragmentViewModel, index, onClick), contentComposer, 0, 2);
                    }
                    if (f1.n_2.K()) {
                        f1.n_2.U();
                    }
                }
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                invoke((f1.l_2) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }
        }
        z9.b_2.b(Modifier.a_5.b(modifier), null, null, f3.h_2.i(spacing), null, f3.h_2.i(spacing), null, (p_2) m1.c_2.b(startedComposer, -128740817, true, new TagsContent()), startedComposer, 12782592, 86);
        if (f1.n_2.K()) {
            f1.n_2.U();
        }
        // With no scope there is nothing to register and the function returns. Otherwise
        // ContainerRestart re-calls HashTagContainer with the same view model, modifier, callback
        // and defaults, with bit 0 of changed set.
        l2_2 restartScope = startedComposer.A();
        if (restartScope == null) {
            return;
        }
        final Modifier modifier2 = modifier;
        final class ContainerRestart extends t_2 implements p_2 {
            ContainerRestart() {
                super(2);
            }

            public final void invoke(f1.l_2 restartComposer, int ignored) {
                HashTagContainerKt.HashTagContainer(articleFragmentViewModel, modifier2, onClick, restartComposer, changed | 1, defaults);
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                invoke((f1.l_2) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }
        }
        restartScope.a(new ContainerRestart());
    }

    public static final void HashTagView(String text, long textColor, dm.a_2<Unit> onClickAction, f1.l_2 composer, int changed, int defaults) {
        // Bit flags telling which arguments changed, so the body can be skipped
        int dirty = changed;
        Intrinsics.checkNotNullParameter(text, "text");
        f1.l_2 startedComposer = composer.s(-1618770251);
        // Each argument has a three-bit slot in dirty: text uses bits 1 to 3 (mask 14), textColor
        // bits 4 to 6 (mask 112) and action bits 7 to 9 (mask 896). A defaulted text records 6. A
        // caller-flagged text keeps its bits, and otherwise startedComposer.Q(text) picks 4 or 2.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (startedComposer.Q(text) ? 4 : 2) | changed;
        }
        if ((changed & 112) == 0) {
            // A passed colour is checked with startedComposer.j. A defaulted colour always records
            // 16, because the left side of the && is then false.
            dirty |= ((defaults & 2) == 0 && startedComposer.j(textColor)) ? 32 : 16;
        }
        int actionDefault = defaults & 4;
        dm.a_2<Unit> action;
        if (actionDefault != 0) {
            dirty |= 384;
            action = onClickAction;
        } else if ((changed & 896) == 0) {
            action = onClickAction;
            dirty |= startedComposer.m(onClickAction) ? 256 : 128;
        } else {
            action = onClickAction;
        }
        // 731 keeps bit 0 and the first and third bit of each slot. The result equals 146 (2 + 16
        // + 128) only when each slot masks to its low value, so a text recorded as 2 or 6 passes
        // but 4 does not. Only then, and only if startedComposer.v() is true, is the body skipped.
        if ((dirty & 731) != 146 || !startedComposer.v()) {
            startedComposer.r();
            // When bit 0 of changed is clear or startedComposer.H() is true, defaulted arguments
            // are filled: the article_hashTag colour resource and NoOpAction. Otherwise
            // startedComposer.C() runs and the passed values stay.
            if ((changed & 1) == 0 || startedComposer.H()) {
                if ((defaults & 2) != 0) {
                    textColor = o2.b_2.a(com.pb.editorial.R.color.article_hashTag, startedComposer, 0);
                    // -113 equals ~112, so this clears the textColor slot, bits 4 to 6, once the
                    // passed colour has been replaced.
                    dirty &= -113;
                }
                if (actionDefault != 0) {
                    action = NoOpAction.INSTANCE;
                }
            } else {
                startedComposer.C();
                if ((defaults & 2) != 0) {
                    dirty &= -113;
                }
            }
            startedComposer.P();
            if (f1.n_2.K()) {
                f1.n_2.V(-1618770251, dirty, -1, "com.pb.editorial.compose.articles.articleFragment.HashTagView (HashTagContainer.kt:33)");
            }
            final long color = textColor;
            int labelFlags = dirty;
            // The surface uses a shape built from 16, a border of width 1 in
            // article_titleSeparator, and padding 4 on both axes.
            z0.g_2 shape = z0.h_2.d(f3.h_2.i(16));
            s0.i_2 border = s0.j_2.a(f3.h_2.i(1), o2.b_2.a(com.pb.editorial.R.color.article_titleSeparator, startedComposer, 0));
            float padding = 4;
            Modifier padded = androidx.compose.foundation.layout.k_2.j(androidx.compose.foundation.c_2.d(Modifier.a_5, i0_2.b.i(), null, 2, null), f3.h_2.i(padding), f3.h_2.i(padding));
            startedComposer.e(1157296644);
            boolean actionChanged = startedComposer.Q(action);
            Object cachedClick = startedComposer.f();
            // The click lambda is stored with startedComposer.J and reused. A new ClickAction is
            // built only when startedComposer.Q(action) reports a change or the stored value is
            // the f1.l_2.a.a() marker.
            if (actionChanged || cachedClick == f1.l_2.a.a()) {
                final dm.a_2<Unit> clickTarget = action;
                final class ClickAction extends t_2 implements dm.a_2 {
                    ClickAction() {
                        super(0);
                    }

                    public final void onInvoke() {
                        clickTarget.w();
                    }

                    @Override
                    public Object w() {
                        onInvoke();
                        return Unit.INSTANCE;
                    }
                }
                cachedClick = new ClickAction();
                startedComposer.J(cachedClick);
            }
            startedComposer.N();
            Modifier clickable = androidx.compose.foundation.e_2.e(padded, false, null, null, (dm.a_2) cachedClick, 7, null);
            final class TagLabel extends t_2 implements p_2 {
                TagLabel() {
                    super(2);
                }

                public final void invoke(f1.l_2 labelComposer, int labelChanged) {
                    if ((labelChanged & 11) == 2 && labelComposer.v()) {
                        labelComposer.C();
                    } else {
                        if (f1.n_2.K()) {
                            f1.n_2.V(1150234105, labelChanged, -1, "com.pb.editorial.compose.articles.articleFragment.HashTagView.<anonymous> (HashTagContainer.kt:45)");
                        }
                        // Locale.ROOT makes the uppercasing independent of the device language, so
                        // 'i' always becomes 'I'.
                        String upperCase = text.toUpperCase(Locale.ROOT);
                        Intrinsics.checkNotNullExpressionValue(upperCase, "this as java.lang.String).toUpperCase(Locale.ROOT)");
                        long fontSize = r_2.f(12);
                        z_2 fontWeight = z_2.y.d();
                        // (labelFlags << 3) & 896 moves the textColor slot from bits 4 to 6 to
                        // bits 7 to 9 of the flags sent with color. For example, 32 becomes 256.
                        r1_2.b(upperCase, androidx.compose.foundation.layout.k_2.j(Modifier.a_5, f3.h_2.i(12), f3.h_2.i(9)), color, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, labelComposer, (labelFlags << 3) & 896 | 199728, 0, 131024);
                        if (f1.n_2.K()) {
                            f1.n_2.U();
                        }
                    }
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((f1.l_2) composerArg, ((Number) changedArg).intValue());
                    return Unit.INSTANCE;
                }
            }
            p1_2.a(clickable, shape, 0L, 0L, border, 0.0F, (p_2) m1.c_2.b(startedComposer, 1150234105, true, new TagLabel()), startedComposer, 1572864, 44);
            if (f1.n_2.K()) {
                f1.n_2.U();
            }
        } else {
            startedComposer.C();
        }
        l2_2 restartScope = startedComposer.A();
        if (restartScope == null) {
            return;
        }
        // These hold the values after defaults were filled. A restart passes them back with the
        // original defaults bits, and because changed | 1 sets bit 0, the default branch runs
        // again only if startedComposer.H() is true.
        final long restartColor = textColor;
        final dm.a_2<Unit> restartAction = action;
        final class TagViewRestart extends t_2 implements p_2 {
            TagViewRestart() {
                super(2);
            }

            public final void invoke(f1.l_2 restartComposer, int ignored) {
                HashTagContainerKt.HashTagView(text, restartColor, restartAction, restartComposer, changed | 1, defaults);
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                invoke((f1.l_2) composerArg, ((Number) changedArg).intValue());
                return Unit.INSTANCE;
            }
        }
        restartScope.a(new TagViewRestart());
    }
}
