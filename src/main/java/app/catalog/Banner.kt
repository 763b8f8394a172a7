package app.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The banner image at the top of the shopping page, and where it leads.
 */
class Banner(
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("link") val link: String? = null
) : Serializable

typealias Banners = Banner
