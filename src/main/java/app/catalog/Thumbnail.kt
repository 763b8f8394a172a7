/*
 * Holds an image's URLs at several sizes plus caption and description, each an empty string when
 * omitted.
 */
package app.catalog

import com.google.gson.annotations.SerializedName as ApiField
import java.io.Serializable

/**
 * imageCaption is Any?, so Gson keeps whatever JSON shape arrives, such as a string or a map.
 */
data class Thumbnail(
        @ApiField("small") val small: String = "",

        @ApiField("large") val large: String = "",

        @ApiField("image_caption") val imageCaption: Any? = null,

        @ApiField("xlarge") val xlarge: String = "",

        @ApiField("description") val description: String = "",

        @ApiField("caption") val caption: String = "",

        @ApiField("medium") val medium: String = "",

        @ApiField("full") val full: String = ""
) : Serializable
