package com.quarelix.android.talnoro.articles.responses.models

import com.zensatix.sdk.api.model.hbeditorial.EditorialLink

open class ArticleTag : EditorialLink() {

    @ag.b_2("widget-break")
    private var widgetBreak: String? = null

    @ag.b_2("page-break")
    var pageBreak: String? = null
        private set

    @ag.b_2("sticky-posts")
    var stickyPosts: String? = null
        private set

    @ag.b_2("display")
    var displayMode: String? = ""
        private set

    companion object
}
