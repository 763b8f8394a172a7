package com.pb.editorial.articles

import analytics.events.ItemType
import analytics.events.WidgetEmitData
import analytics.events.getMaxItems
import config.AppConfig

/**
 * Emits the ids of the latest batch of seen posts, then moves the counter forward by the batch
 * size. With totalPages 12 and a max of 10, it takes indices 2–11 and sets totalPages to 22. A
 * totalPages of 0 emits an empty list.
 */
internal suspend fun ArticleListFragment.scrollTrackingCoroutine() {
    val max = getMaxItems(AppConfig)
    val recentItems = viewModel.posts
            .take(viewModel.totalPages)
            .takeLast(max)
            .map { item -> item.id.toString() }
    viewModel.itemFlow.emit(
            WidgetEmitData(
                    viewModel.title,
                    viewModel.link,
                    recentItems,
                    viewModel.totalPages,
                    ItemType.ARTICLE,
                    viewModel.refreshCount))
    viewModel.totalPages += recentItems.size
}
