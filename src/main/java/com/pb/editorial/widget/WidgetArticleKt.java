/*
 * Draws one article entry. WidgetArticle resolves its modifier, then hands p1_2.a a Content lambda
 * that builds a column holding ArticleView.PremiumArticles. The article view gets a clickable
 * modifier, built from SizeKt.m and the value 285, whose WidgetArticleClickAction passes the
 * article to onItemClickListener. It also gets a WidgetArticleSpacer lambda for the same article.
 * After the body, if composer2.A() returns a non-null object, a Restart lambda is passed to it
 * that calls WidgetArticle again with the same article, listener, resolved modifier and defaults.
 */
package com.pb.editorial.widget;

import s0.ClickableKt;
import v0.SizeKt;
import r1.Modifier;

import editorial.compose.articles.ArticleView;

import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;

import d1.p1_2;

import dm.l_2;
import dm.p_2;
import dm.q_2;

import em.t_2;

import f1.l2_2;
import f1.n2_2;
import f1.n_2;
import f1.q3_2;
import f1.v_2;

import j2.b0_2;

import kotlin.Unit;

import v0.k_2;

public final class WidgetArticleKt {
    public static final void WidgetArticle(final TalnoroArticleResponse post, final l_2<? super TalnoroArticleResponse, Unit> onItemClickListener, Modifier modifier, f1.l_2 composer, final int changed, final int defaults) {
        f1.l_2 composer2 = composer.s(2121756026);
        Modifier actualModifier;
        // When bit 4 of defaults is set, the modifier argument is ignored and Modifier.Companion
        // is used.
        if ((defaults & 4) != 0) {
            actualModifier = Modifier.Companion;
        } else {
            actualModifier = modifier;
        }
        if (n_2.K()) {
            n_2.V(2121756026, changed, -1, "com.pb.editorial.widget.WidgetArticle (WidgetArticlesAdapter.kt:65)");
        }
        Modifier surfaceModifier = Modifier.Companion.then(actualModifier);

        // invoke unboxes the Integer and forwards to render; captured post and onItemClickListener
        // are read fresh on each call.
        final class Content extends t_2<Unit> implements p_2<f1.l_2, Integer, Unit> {
            public final void render(f1.l_2 composer3, int changed3) {
                // Both the bit test on changed3 and composer3.v() must hold to take this branch,
                // which calls composer3.C() and builds nothing.
                if ((changed3 & 11) == 2 && composer3.v()) {
                    composer3.C();
                } else {
                    if (n_2.K()) {
                        n_2.V(-1815438914, changed3, -1, "com.pb.editorial.widget.WidgetArticle.<anonymous> (WidgetArticlesAdapter.kt:72)");
                    }
                    Modifier.Companion companion = Modifier.Companion;
                    Modifier columnModifier = SizeKt.h(companion, 0.0F, 1, null);
                    TalnoroArticleResponse articleResponse = post;
                    l_2<? super TalnoroArticleResponse, Unit> function1 = onItemClickListener;
                    composer3.e(-483455358);
                    // The measure policy, composer3.G() and columnModifier are passed to q3_2.c
                    // and skippableUpdate below.
                    b0_2 measurePolicy = v0.i_2.a(v0.b_2.a.h(), r1.b_2.a.h(), composer3, 0);
                    composer3.e(-1323940314);
                    v_2 localMap = composer3.G();
                    l2.h_2.a_2 node = l2.h_2.p;
                    dm.a_2<l2.h_2> constructor = node.a();
                    q_2<n2_2<l2.h_2>, f1.l_2, Integer, Unit> skippableUpdate = j2.s_2.c(columnModifier);
                    if (!(composer3.y() instanceof f1.f_2)) {
                        f1.j_2.c();
                    }
                    composer3.u();
                    // o() chooses between passing the constructor to n and calling I.
                    if (composer3.o()) {
                        composer3.n(constructor);
                    } else {
                        composer3.I();
                    }
                    f1.l_2 updater = q3_2.a(composer3);
                    q3_2.c(updater, measurePolicy, node.d());
                    q3_2.c(updater, localMap, node.f());
                    skippableUpdate.invoke(n2_2.a(n2_2.b(composer3)), composer3, 0);
                    composer3.e(2058660585);
                    k_2 columnScope = k_2.a;
                    // The key 1465913019 matches the one WidgetArticleSpacer passes to n_2.V, and
                    // the click action captures the same article shown here.
                    ArticleView.PremiumArticles(articleResponse,
                            ClickableKt.e(SizeKt.m(companion, f3.h_2.i(285)), false, null, null,
                                    new WidgetArticleClickAction(function1, articleResponse), 7, null),
                            (p_2) m1.c_2.b(composer3, 1465913019, true, new WidgetArticleSpacer(articleResponse)),
                            composer3, 392, 0);
                    // These four calls line up in reverse with the e, e, u, e sequence opened
                    // above; edits to one side need matching edits to the other.
                    composer3.N();
                    composer3.O();
                    composer3.N();
                    composer3.N();
                    if (n_2.K()) {
                        n_2.U();
                    }
                }
            }

            Content() {
                super(2);
            }

            @Override
            public Unit invoke(f1.l_2 composer3, Integer changed3) {
                render(composer3, changed3.intValue());
                return Unit.INSTANCE;
            }
        }

        // The key -1815438914 matches the one Content passes to n_2.V.
        m1.a_2 content = m1.c_2.b(composer2, -1815438914, true, new Content());
        // The resolved modifier, not the raw argument, is what Restart passes back in.
        final Modifier restartModifier = actualModifier;
        p1_2.a(surfaceModifier, null, 0L, 0L, null, 0.0F, (p_2) content, composer2, 1572864, 62);
        if (n_2.K()) {
            n_2.U();
        }
        // When A is null, no Restart is registered.
        l2_2 A = composer2.A();
        if (A != null) {
            final class Restart extends t_2<Unit> implements p_2<f1.l_2, Integer, Unit> {
                Restart() {
                    super(2);
                }

                public final void render(f1.l_2 composer3, int changed3) {
                    // The lowest bit of changed is set; defaults go through unchanged, so bit 4
                    // still selects Modifier.Companion.
                    WidgetArticleKt.WidgetArticle(post, onItemClickListener, restartModifier, composer3, changed | 1, defaults);
                }

                @Override
                public Unit invoke(f1.l_2 composer3, Integer changed3) {
                    render(composer3, changed3.intValue());
                    return Unit.INSTANCE;
                }
            }
            A.a(new Restart());
        }
    }
}
