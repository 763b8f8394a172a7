package com.pb.editorial.widget;

import com.quarelix.android.talnoro.articles.responses.models.ArticleResponse;

import dm.l_2;

import em.t_2;

import sl.g0_2;

/**
 * Click action holding the article captured at creation; each run passes that same article to
 * $onClick, and w() returns g0_2.a.
 */
final class WidgetArticleClickAction extends t_2 implements dm.a_2<g0_2> {
    final ArticleResponse $article;
    final l_2<ArticleResponse, g0_2> $onClick;

    WidgetArticleClickAction(l_2<? super ArticleResponse, g0_2> $onClick, ArticleResponse $article) {
        super(0);
        this.$onClick = (l_2<ArticleResponse, g0_2>) $onClick;
        this.$article = $article;
    }

    @Override
    public g0_2 w() {
        invoke();
        return g0_2.a;
    }

    public final void invoke() {
        this.$onClick.invoke(this.$article);
    }
}
