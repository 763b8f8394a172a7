/*
 * Singleton two-argument function whose render, unless the 0xb flag test and $composer.v() hold,
 * calls s0_2.a. The fourth argument to s0_2.a is the composableLambda1 value held by
 * ArticleListComposableSingletons. invoke casts its arguments, calls render and returns Unit.
 */
package com.pb.editorial.articles;

import d1.s0_2;

import dm.p_2;

import f1.l_2;

import kotlin.Unit;

final class ArticleListComposableLambda2 extends em.t_2 implements p_2 {
    public static final ArticleListComposableLambda2 INSTANCE = new ArticleListComposableLambda2();

    public final void render(l_2 $composer, int $changed) {
        if (($changed & 0xb) == 2 && $composer.v()) {
            $composer.C();
        } else {
            if (f1.n_2.K()) {
                f1.n_2.V(1400265986, $changed, -1, "com.pb.editorial.articles.ComposableSingletons$ArticleListFragmentKt.lambda-2.<anonymous> (ArticleListFragment.kt:1637)");
            }
            // The lambda is fetched through INSTANCE.getLambda1() on each render, so this call
            // receives whatever composableLambda1 holds at that moment.
            s0_2.a(null, null, null, ArticleListComposableSingletons.INSTANCE.getLambda1(), $composer, 3072, 7);
            if (f1.n_2.K()) {
                f1.n_2.U();
            }
        }
    }

    ArticleListComposableLambda2() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 must be an l_2 and p2 any Number, or the casts throw. p2's intValue() becomes
        // $changed.
        render((l_2) p1, ((Number) p2).intValue());
        return Unit.INSTANCE;
    }
}
