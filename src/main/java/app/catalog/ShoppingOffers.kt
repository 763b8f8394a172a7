package app.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The offers page of the shopping section, with the categories it can be narrowed to.
 */
class ShoppingOffers(
    @SerializedName("offers") val offers: List<Offer> = ArrayList(),
    @SerializedName("categories") val categories: List<SortOption> = ArrayList()
) : Serializable
