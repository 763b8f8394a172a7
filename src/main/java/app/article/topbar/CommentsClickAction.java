/*
 * Comments click handler: w() runs onClick(), which forwards to onReadArticleClicked on the held
 * view model.
 */
package app.article.topbar;

import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel;

import em.t_2;

import kotlin.Unit;

final class CommentsClickAction extends t_2 implements dm.a_2 {
    final ArticleFragmentViewModel viewModel;

    @Override
    public Object w() {
        this.onClick();
        return Unit.INSTANCE;
    }

    CommentsClickAction(ArticleFragmentViewModel $viewModel) {
        super(0);
        this.viewModel = $viewModel;
    }

    public final void onClick() {
        ArticleFragmentViewModel model = this.viewModel;
        // The top bar can pass a null view model, for example when its argument was defaulted; the
        // tap is then ignored.
        if (model != null) {
            model.onReadArticleClicked();
        }

    }
}
