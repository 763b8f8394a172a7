/*
 * Terminal collector that forwards each widget emission it receives to
 * ArticleAnalytics.dispatchEvent with the shared AnalyticsManager, storing and filtering nothing
 * itself.
 */
package com.pb.editorial.articles

import app.analytics.AnalyticsManager
import analytics.events.ArticleAnalytics
import analytics.events.WidgetEmitData
import kotlinx.coroutines.flow.FlowCollector

internal object CacheWriter: FlowCollector<WidgetEmitData> {
        override suspend fun emit(value: WidgetEmitData) {
            ArticleAnalytics.dispatchEvent(
                AnalyticsManager,
                value
            )
        }
    }
