/*
 * Singleton two-argument function whose render calls s0_2.a with the composableLambda3 value as
 * its fourth argument. The call is skipped in favor of $composer.C() when the 0xb flag test and
 * $composer.v() both hold. invoke unpacks its arguments and returns Unit.
 */
package com.pb.editorial.articles;

import d1.s0_2;

import dm.p_2;

import f1.l_2;

import kotlin.Unit;

final class ArticleListComposableLambda4 extends em.t_2 implements p_2 {
    public static final ArticleListComposableLambda4 INSTANCE = new ArticleListComposableLambda4();

    public final void render(l_2 $composer, int $changed) {
        if (($changed & 0xb) == 2 && $composer.v()) {
            $composer.C();
        } else {
            if (f1.n_2.K()) {
                f1.n_2.V(-682581851, $changed, -1, "com.pb.editorial.articles.ComposableSingletons$ArticleListFragmentKt.lambda-4.<anonymous> (ArticleListFragment.kt:1648)");
            }
            // Reads composableLambda3 through INSTANCE.getLambda3() at render time. This ties this
            // lambda's output to ArticleListComposableLambda3 for as long as that field is
            // unchanged.
            s0_2.a(null, null, null, ArticleListComposableSingletons.INSTANCE.getLambda3(), $composer, 3072, 7);
            if (f1.n_2.K()) {
                f1.n_2.U();
            }
        }
    }

    ArticleListComposableLambda4() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        render((l_2) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
