package app.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The offers page of the shopping section.
 */
class ShoppingOffers(@SerializedName("offers") val offers: List<Offer> = ArrayList()) : Serializable
