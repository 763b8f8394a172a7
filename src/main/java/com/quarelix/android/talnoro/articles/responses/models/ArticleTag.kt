/*
 * Gson model of an article tag that adds widget-break, page-break, sticky-posts and display values
 * to the inherited EditorialLink fields; private setters leave filling them to deserialization.
 */
package com.quarelix.android.talnoro.articles.responses.models

import com.google.gson.annotations.SerializedName
import com.zensatix.sdk.api.model.hbeditorial.EditorialLink

open class ArticleTag : EditorialLink() {

    @SerializedName("widget-break")
    private var widgetBreak: String? = null

    @SerializedName("page-break")
    var pageBreak: String? = null
        private set

    @SerializedName("sticky-posts")
    var stickyPosts: String? = null
        private set

    @SerializedName("display")
    var displayMode: String? = ""
        private set

    companion object
}
