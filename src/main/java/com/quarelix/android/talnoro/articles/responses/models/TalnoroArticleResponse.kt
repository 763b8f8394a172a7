/*
 * Top-level article model that adds the talnoro_specific block and an active flag to the inherited
 * PostBase fields.
 */
package com.quarelix.android.talnoro.articles.responses.models

import com.google.gson.annotations.SerializedName

/**
 * Root model of an article response.
 */
class TalnoroArticleResponse : PostBase() {
    companion object {
        private const val serialVersionUID = 1707694701129809601L
    }

    @SerializedName("talnoro_specific")
    var talnoroSpecific: TalnoroSpecific? = null
        private set

    var isActive: Boolean = false
}
