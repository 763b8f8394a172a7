package com.pb.editorial.widget;

import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;

import dm.l_2;

import em.t_2;

import kotlin.Unit;

/**
 * Click action holding the article captured at creation; each run passes that same article to
 * $onClick, and w() returns Unit.INSTANCE.
 */
final class WidgetArticleClickAction extends t_2<Unit> implements dm.a_2<Unit> {
    final TalnoroArticleResponse $article;
    final l_2<TalnoroArticleResponse, Unit> $onClick;

    WidgetArticleClickAction(l_2<? super TalnoroArticleResponse, Unit> $onClick, TalnoroArticleResponse $article) {
        super(0);
        this.$onClick = (l_2<TalnoroArticleResponse, Unit>) $onClick;
        this.$article = $article;
    }

    @Override
    public Unit w() {
        onClick();
        return Unit.INSTANCE;
    }

    public final void onClick() {
        this.$onClick.invoke(this.$article);
    }
}
