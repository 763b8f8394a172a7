package app.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A shopping offer (a promotion of a shop): its name, title, caption and expiry.
 */
class Offer(
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("slug") val slug: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("caption") val caption: Label? = null,
    @SerializedName("details") val details: String? = null,
    @SerializedName("expiry_date") val expiryDate: String? = null,
    @SerializedName("subtitle") val subtitle: String? = null,
    @SerializedName("image") val image: ImageInfo? = null
) : Serializable
