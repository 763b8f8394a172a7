/*
 * Singleton two-argument function whose render calls EmptyView.Content, or calls $composer.C()
 * instead when the 0xb flag test and $composer.v() both hold. invoke casts its two arguments, runs
 * render and returns Unit.
 */
package com.pb.editorial.articles;

import dm.p_2;

import f1.l_2;

import kotlin.Unit;

final class ArticleListComposableLambda3 extends em.t_2 implements p_2 {
    public static final ArticleListComposableLambda3 INSTANCE = new ArticleListComposableLambda3();

    ArticleListComposableLambda3() {
        super(2);
    }

    public final void render(l_2 $composer, int $changed) {
        // Passes, for example, with $changed 2, since 2 & 0xb is 2. It fails with 3, since 3 & 0xb
        // is 3, and then the content is emitted.
        if (($changed & 0xb) == 2 && $composer.v()) {
            $composer.C();
        } else {
            if (f1.n_2.K()) {
                // Key 1444867961 is the same one used for composableLambda3 in
                // ArticleListComposableSingletons.
                f1.n_2.V(1444867961, $changed, -1, "com.pb.editorial.articles.ComposableSingletons$ArticleListFragmentKt.lambda-3.<anonymous> (ArticleListFragment.kt:1649)");
            }
            editorial.compose.articles.EmptyView.Content($composer, 0);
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
