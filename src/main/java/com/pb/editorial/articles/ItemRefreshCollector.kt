/*
 * Dispatches an item value only when its refreshCount is greater than the stored lastArticleId.
 */
package com.pb.editorial.articles

import analytics.events.WidgetEmitData
import analytics.events.ArticleAnalyticsKt.dispatchEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ItemRefreshCollector( private val model: ArticleListFragmentViewModel ) : FlowCollector<WidgetEmitData> {
    override suspend fun emit( value: WidgetEmitData) {
        // With lastArticleId 2, a refreshCount of 3 dispatches but 1 does not. Either way the
        // stored value then becomes the new count.
        if ( model.lastArticleId < value.refreshCount ) {
            dispatchEvent( model.loggingManager, value )

        }
        model.lastArticleId = value.refreshCount
    }
}
