package com.quarelix.android.talnoro.articles.responses.models

/**
 * Root model of an article response.
 */
class TalnoroArticleResponse : PostBase() {
    companion object {
        /**
         * Pinned, so the stream ID stays fixed when compatible members change.
         */
        private const val serialVersionUID = 1707694701129809601L
    }

    @ag.b_2("talnoro_specific")
    var talnoroSpecific: TalnoroSpecific? = null
        private set

    var isActive: Boolean = false
}
