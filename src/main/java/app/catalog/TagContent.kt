/*
 * Holds one tag's page, title, slug and link, each defaulting to an empty string when omitted.
 */
package app.catalog

import com.google.gson.annotations.SerializedName as ApiField
import java.io.Serializable

data class TagContent(
        @ApiField("page") val page: String = "",

        @ApiField("title") val title: String = "",

        @ApiField("slug") val slug: String = "",

        @ApiField("href") val href: String = ""
) : Serializable
