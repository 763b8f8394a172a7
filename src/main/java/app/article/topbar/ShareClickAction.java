/*
 * Share click handler: w() runs onClick(), which forwards to onShareButtonClicked on the held view
 * model.
 */
package app.article.topbar;

import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel;

import em.t_2;

import kotlin.Unit;

final class ShareClickAction extends t_2 implements dm.a_2 {
    final ArticleFragmentViewModel viewModel;

    @Override
    public Object w() {
        this.onClick();
        return Unit.INSTANCE;
    }

    ShareClickAction(ArticleFragmentViewModel $viewModel) {
        super(0);
        this.viewModel = $viewModel;
    }

    public final void onClick() {
        ArticleFragmentViewModel model = this.viewModel;
        // A null view model, such as one left at its default in the top bar, makes the tap do
        // nothing.
        if (model != null) {
            model.onShareButtonClicked();
        }

    }
}
