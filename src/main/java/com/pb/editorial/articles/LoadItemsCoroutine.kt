/*
 * Builds the request payload on the main dispatcher, then emits it into the view model's widget
 * event stream.
 */
package com.pb.editorial.articles

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class LoadItemsCoroutine(private val fragment: ArticleListFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.widgetEmitEvents().emit(withContext(Dispatchers.Main){ItemRequestBuilder(fragment)()})
    }
}
