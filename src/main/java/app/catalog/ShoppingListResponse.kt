package app.catalog

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A shopping listing: one page of products, the sort options and section titles offered for it,
 * the page's banner, its featured sections (cards paired with images) and the category tags.
 */
class ShoppingListResponse(
    @SerializedName("products") val productPage: ProductPage = ProductPage(),
    @SerializedName("data") val data: ShoppingListData = ShoppingListData(),
    @SerializedName("banners") val banners: Banners? = null,
    @SerializedName("sections") val sections: Sections = Sections(),
    @SerializedName("tags") val tags: TagCollection = TagCollection()
) : Serializable {
    val page: ProductPage get() = productPage
}

class ShoppingListData(
    @SerializedName("sort_options") val sortOptions: List<SortOption> = ArrayList(),
    @SerializedName("section_titles") val sectionTitles: List<String> = ArrayList()
) : Serializable

class Sections(
    @SerializedName("cards") val cards: List<CardItem>? = null,
    @SerializedName("images") val images: List<ImageInfo>? = null
) : Serializable
