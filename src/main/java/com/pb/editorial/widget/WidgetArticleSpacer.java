/*
 * Two-argument callback created per article by WidgetArticle and passed to
 * ArticleView.PremiumArticles. It draws ArticleView.LocationContainer for the captured article
 * when the article's first district has a display name. invoke unboxes the Integer and forwards to
 * render, which returns early through composer.C() when the changed bits and composer.v() call for
 * it.
 */
package com.pb.editorial.widget;

import v0.PaddingKt;
import r1.Modifier;

import editorial.compose.articles.ArticleView;

import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;
import com.quarelix.android.talnoro.articles.responses.models.District;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroSpecific;

import dm.p_2;

import em.t_2;

import f1.l_2;
import f1.n_2;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;

final class WidgetArticleSpacer extends t_2<Unit> implements p_2<l_2, Integer, Unit> {
    final TalnoroArticleResponse $article;

    WidgetArticleSpacer(TalnoroArticleResponse $article) {
        super(2);
        this.$article = $article;
    }

    @Override
    public Unit invoke(l_2 composer, Integer num) {
        render(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void render(l_2 composer, int changed) {
        District district;
        if ((changed & 11) == 2 && composer.v()) {
            composer.C();
            return;
        }
        if (n_2.K()) {
            n_2.V(1465913019, changed, -1, "com.pb.editorial.widget.WidgetArticle.<anonymous>.<anonymous>.<anonymous> (WidgetArticlesAdapter.kt:79)");
        }
        TalnoroArticleResponse articleResponse = this.$article;
        // Each step may be null: a missing specific object, district list or first element leaves
        // district null, and nothing is drawn.
        TalnoroSpecific siteSpecific = articleResponse.getTalnoroSpecific();
        if (siteSpecific == null) {
            district = null;
        } else {
            ArrayList<District> district2 = siteSpecific.getDistrict();
            if (district2 == null) {
                district = null;
            } else {
                // Only the first entry counts; a list of [empty display, "X"] still draws nothing.
                district = (District) CollectionsKt.firstOrNull(district2);
            }
        }
        CharSequence display = district == null ? null : district.getDisplay();
        // The location is only shown when the first district has a display name.
        if (display != null && display.length() != 0) {
            // The padding modifier puts f3.h_2.i(10) only in the second position and zero in the
            // other passed positions.
            ArticleView.LocationContainer(articleResponse, PaddingKt.m(Modifier.Companion, 0.0f, f3.h_2.i(10), 0.0f, 0.0f, 13, null), composer, 56, 0);
        }
        if (n_2.K()) {
            n_2.U();
        }
    }
}
