/*
 * Sends every list value that passes distinctUntilChanged to dispatchEvent with the view model's
 * loggingManager.
 */
package com.pb.editorial.articles

import analytics.events.WidgetEmitData
import analytics.events.ArticleAnalyticsKt.dispatchEvent
import kotlinx.coroutines.flow.FlowCollector

internal class ListCollector( val model: ArticleListFragmentViewModel ) : FlowCollector<WidgetEmitData> {
    override suspend fun emit( value: WidgetEmitData ) {
        dispatchEvent( model.loggingManager, value )
    }
}
