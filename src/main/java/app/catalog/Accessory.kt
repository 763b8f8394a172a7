package app.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The details of a product card: the accessories it comes with.
 */
class ProductDetails(@SerializedName("accessories") val accessories: List<Accessory>? = null) : Serializable

class Accessory(@SerializedName("name") val name: String? = null) : Serializable

/**
 * The brands of a product card, as tags.
 */
class Brands(@SerializedName("tags") val tags: List<Tag>? = null) : Serializable

class Tag(@SerializedName("name") val name: String? = null) : Serializable
