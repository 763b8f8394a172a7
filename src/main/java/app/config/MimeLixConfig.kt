package app.config

import app.annotations.ConfigKey
import java.io.Serializable

/**
 * Every field has a default, so absent keys give an empty list or empty strings.
 */
data class MimeLixConfig(

        @ConfigKey("navigation")
        val navigation: List<Navigation> = ArrayList(),

        @ConfigKey("banner_image")
        val bannerImage: String = "",

        @ConfigKey("about_page_url")
        val aboutPageUrl: String = ""
) : Serializable
