package com.pb.editorial.widget;

import com.quarelix.android.talnoro.articles.responses.models.ArticleResponse;

import dm.l_2;

import em.t_2;

import kotlin.Unit;

/**
 * Click action holding the article captured at creation; each run passes that same article to
 * $onClick, and w() returns Unit.INSTANCE.
 */
final class WidgetArticleClickAction extends t_2 implements dm.a_2<Unit> {
    final ArticleResponse $article;
    final l_2<ArticleResponse, Unit> $onClick;

    WidgetArticleClickAction(l_2<? super ArticleResponse, Unit> $onClick, ArticleResponse $article) {
        super(0);
        this.$onClick = (l_2<ArticleResponse, Unit>) $onClick;
        this.$article = $article;
    }

    @Override
    public Unit w() {
        invoke();
        return Unit.INSTANCE;
    }

    public final void invoke() {
        this.$onClick.invoke(this.$article);
    }
}
