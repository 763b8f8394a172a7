/*
 * Singleton two-argument function whose invoke passes a composer and an int flag word to render
 * and returns Unit. render calls $composer.C() when the flag test and $composer.v() both hold.
 * Otherwise it calls LoadMoreView.Content, with the f1.n_2 calls around it running only when
 * f1.n_2.K() is true.
 */
package com.pb.editorial.articles;

import dm.p_2;

import f1.l_2;

import kotlin.Unit;

import editorial.compose.articles.LoadMoreView;

final class ArticleListComposableLambda1 extends em.t_2 implements p_2 {
    public static final ArticleListComposableLambda1 INSTANCE = new ArticleListComposableLambda1();

    ArticleListComposableLambda1() {
        super(2);
    }

    public final void render(l_2 $composer, int $changed) {
        // 0xb keeps bits 0, 1 and 3, so the test holds when bit 1 is set and bits 0 and 3 are
        // clear. A $changed of 2 or 6 passes; 3 or 10 does not.
        if (($changed & 0xb) == 2 && $composer.v()) {
            $composer.C();
        } else {
            if (f1.n_2.K()) {
                // Its key, -1486339666, matches the one ArticleListComposableSingletons passes to
                // c_2.c for composableLambda1.
                f1.n_2.V(-1486339666, $changed, -1, "com.pb.editorial.articles.ComposableSingletons$ArticleListFragmentKt.lambda-1.<anonymous> (ArticleListFragment.kt:1638)");
            }
            LoadMoreView.Content($composer, 0);
            if (f1.n_2.K()) {
                f1.n_2.U();
            }
        }
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        render((l_2) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
