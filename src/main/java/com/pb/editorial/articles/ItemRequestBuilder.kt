/*
 * Builds the article widget's analytics payload from the fragment's mobile config and the view
 * model's starting position.
 */
package com.pb.editorial.articles

import analytics.events.ItemType
import analytics.events.WidgetEmitData

internal class ItemRequestBuilder(private val fragment: ArticleListFragment) {
    suspend operator fun invoke():WidgetEmitData {
        val pageLocationUrl="${fragment.mobileConfig?.url.orEmpty()}/mobile-config"
        val items = fragment.mobileConfig?.items
        // Only the first item's postId is kept: postIds 7 and 9 give ["7"], while a null config or
        // item list gives an empty list and the URL "/mobile-config".
        val list = items?.map { it.postId.toString() }?.take(1).orEmpty()
        return WidgetEmitData(
            listName = "feature",
            pageLocationUrl = pageLocationUrl,
            list = list,
            refreshCount = 0,
            widgetType = ItemType.ARTICLE,
            startingPosition = fragment.viewModel.startingPosition()
        )
    }
}
