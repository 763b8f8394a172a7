package com.quarelix.android.talnoro.articles.responses.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A hashtag link shown above the latest feed; it opens url as an article page.
 */
class TagLink(
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("url") val url: String? = null
) : Serializable
