/*
 * Top-level config read from JSON by Gson: a navigation list and two strings. Because every
 * parameter has a default, the defaults apply where a key is absent.
 */
package app.config

import com.google.gson.annotations.SerializedName as ConfigKey
import java.io.Serializable

data class MimeLixConfig(

        @ConfigKey("navigation")
        val navigation: List<Navigation> = ArrayList(),

        @ConfigKey("banner_image")
        val bannerImage: String = "",

        @ConfigKey("about_page_url")
        val aboutPageUrl: String = ""
) : Serializable
