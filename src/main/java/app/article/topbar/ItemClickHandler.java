/*
 * Zero-argument click action for one tag view. It keeps the view model, a tag index and the
 * caller's callback. When run, it looks up the tag at that index in the view model's current
 * article and passes it to onClick.
 */
package app.article.topbar;

import com.quarelix.android.talnoro.articles.responses.models.ArticleTag;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroSpecific;
import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel;

import em.t_2;

import java.util.ArrayList;

import kotlin.Unit;

final class ItemClickHandler extends t_2 implements dm.a_2 {

    final ArticleFragmentViewModel viewModel;

    final int index;

    final dm.l_2<ArticleTag, Unit> onClick;

    ItemClickHandler(ArticleFragmentViewModel articleFragmentViewModel, int index, dm.l_2<? super ArticleTag, Unit> onClick) {
        super(0);
        this.viewModel = articleFragmentViewModel;
        this.index = index;
        // The cast only narrows the callback's declared type, and the callback is only invoked
        // with ArticleTag values.
        this.onClick = (dm.l_2<ArticleTag, Unit>) onClick;
    }

    @Override
    public Object w() {
        onInvoke();
        return Unit.INSTANCE;
    }

    public final void onInvoke() {
        TalnoroSpecific specific;
        ArrayList<ArticleTag> tags;
        TalnoroArticleResponse article = this.viewModel.getArticle();
        // With no article, talnoroSpecific or tag list the click is ignored, and a null tag at
        // index is ignored too.
        if (article == null || (specific = article.getTalnoroSpecific()) == null || (tags = specific.getTags()) == null) {
            return;
        }
        dm.l_2<ArticleTag, Unit> callback = this.onClick;
        // index must still lie within the current tag list, which may differ from the list the
        // view was drawn from.
        ArticleTag articleTag = tags.get(this.index);
        if (articleTag == null) {
            return;
        }
        callback.invoke(articleTag);
    }
}
