package com.quarelix.android.talnoro.articles.responses.models

/**
 * As a data class, equals and hashCode compare widgetFeeds; a missing list stays null.
 */
data class WidgetBreakResponse(
    @ag.b_2("widget_feeds")
    val widgetFeeds: List<WidgetFeedsItem>? = null
)
