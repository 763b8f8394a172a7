/*
 * Holds four static lambdas, each made by passing a key, false and one of the
 * ArticleListComposableLambda singletons to c_2.c. The getters return those fields. Lambdas 2 and
 * 4 read lambdas 1 and 3 back through getLambda1 and getLambda3 when they render.
 */
package com.pb.editorial.articles;

import dm.p_2;

import f1.l_2;

import m1.c_2;

import kotlin.Unit;

public final class ArticleListComposableSingletons {
    public static final ArticleListComposableSingletons INSTANCE = new ArticleListComposableSingletons();

    /**
     * The double cast goes through the raw p_2 type, so the type arguments are unchecked at
     * runtime. Key -1486339666 matches the one in ArticleListComposableLambda1.
     */
    public static p_2<l_2, Integer, Unit> composableLambda1 = (p_2<l_2, Integer, Unit>) (p_2) c_2.c(-1486339666, false, ArticleListComposableLambda1.INSTANCE);

    public static p_2<l_2, Integer, Unit> composableLambda2 = (p_2<l_2, Integer, Unit>) (p_2) c_2.c(1400265986, false, ArticleListComposableLambda2.INSTANCE);

    public static p_2<l_2, Integer, Unit> composableLambda3 = (p_2<l_2, Integer, Unit>) (p_2) c_2.c(1444867961, false, ArticleListComposableLambda3.INSTANCE);

    /**
     * Key -682581851 matches ArticleListComposableLambda4. Each of the four keys appears in
     * exactly one lambda class.
     */
    public static p_2<l_2, Integer, Unit> composableLambda4 = (p_2<l_2, Integer, Unit>) (p_2) c_2.c(-682581851, false, ArticleListComposableLambda4.INSTANCE);

    public final p_2<l_2, Integer, Unit> getLambda1() {
        return composableLambda1;
    }

    public final p_2<l_2, Integer, Unit> getLambda2() {
        return composableLambda2;
    }

    public final p_2<l_2, Integer, Unit> getLambda3() {
        return composableLambda3;
    }

    public final p_2<l_2, Integer, Unit> getLambda4() {
        return composableLambda4;
    }
}
