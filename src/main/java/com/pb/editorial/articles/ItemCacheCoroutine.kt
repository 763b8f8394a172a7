/*
 * Suspends until the view model's widget flow completes, passing only emissions that differ from
 * the previous one under ContentsComparator on to CacheWriter.
 */
package com.pb.editorial.articles

import kotlinx.coroutines.flow.distinctUntilChanged

internal class ItemCacheCoroutine(private val fragment: ArticleListFragment) {
    // Reports every distinct widget emission to analytics.
    suspend operator fun invoke() {
        fragment.viewModel.widgetEmitFlow()
            .distinctUntilChanged(ContentsComparator)
            .collect(CacheWriter)
    }
}
