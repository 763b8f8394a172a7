package app.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A shopping listing: one page of products with the sort options offered for it.
 */
class ShoppingListResponse(
    @SerializedName("products") val productPage: ProductPage = ProductPage(),
    @SerializedName("sort_options") val sortOptions: List<SortOption> = ArrayList(),
    @SerializedName("tags") val tags: TagCollection? = null
) : Serializable
