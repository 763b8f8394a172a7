/*
 * Hides the list's loading state and opens ArticleActivity for the given article, passing the
 * item's description and the view model's widget name.
 */
package com.pb.editorial.articles

import com.quarelix.android.talnoro.articles.responses.models.WidgetFeedsItem

internal class OpenArticleCoroutine(
    private val fragment: ArticleListFragment,
    private val articleId:String,
    private val item: WidgetFeedsItem) {
    suspend operator fun invoke() {
        fragment.hideLoading()
        // requireActivity throws IllegalStateException if the fragment is not attached.
        fragment.startActivity(
            ArticleActivity.buildIntent(
                fragment.requireActivity(),
                articleId,
                model = item.description,
                widgetName = fragment.viewModel.widgetName()
            )
        )
    }
}
