package app.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * An image of a product card or banner: its address and a smaller thumbnail.
 */
data class ImageInfo(
    @SerializedName("url") val url: String? = null,
    @SerializedName("thumbnail") val thumbnail: String? = null
) : Serializable
