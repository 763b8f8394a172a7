/*
 * Bookmark click handler: w() runs onClick(), which calls onBookmarkClicked on the held view
 * model.
 */
package app.article.topbar;

import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel;

import em.t_2;

import kotlin.Unit;

final class BookmarkClickAction extends t_2 implements dm.a_2 {
    final ArticleFragmentViewModel viewModel;

    @Override
    public Object w() {
        this.onClick();
        return Unit.INSTANCE;
    }

    BookmarkClickAction(ArticleFragmentViewModel $viewModel) {
        super(0);
        this.viewModel = $viewModel;
    }

    /**
     * There is no null check here; ArticleTopAppBar builds this action only when the view model is
     * non-null and restricted.
     */
    public final void onClick() {
        this.viewModel.onBookmarkClicked();
    }
}
