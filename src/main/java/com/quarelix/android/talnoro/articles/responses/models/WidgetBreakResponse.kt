/*
 * Gson root for a widget-break response; widgetFeeds stays null when widget_feeds is missing.
 */
package com.quarelix.android.talnoro.articles.responses.models

import com.google.gson.annotations.SerializedName

data class WidgetBreakResponse(
    @SerializedName("widget_feeds")
    val widgetFeeds: List<WidgetFeedsItem>? = null
)
