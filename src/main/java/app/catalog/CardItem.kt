package app.catalog

import com.google.gson.annotations.SerializedName
import feed.FeedType

/**
 * A product card of the shopping listings. cached and saved are set by the app (the product is
 * among the saved ones), never read from JSON.
 */
class CardItem(
    @SerializedName("id") val id: Int = 0,
    @SerializedName("name") val name: String = "",
    @SerializedName("link") val link: String = "",
    @SerializedName("image") val image: ImageInfo? = null,
    @SerializedName("price") val price: CurrencyPrices? = null,
    @SerializedName("sale_price") val salePrice: CurrencyPrices? = null,
    @SerializedName("labels") val labels: Labels = Labels(),
    @SerializedName("vendor") val vendor: VendorDetails? = null,
    @SerializedName("details") val details: ProductDetails? = null,
    @SerializedName("brands") val brands: Brands = Brands(),
    @SerializedName("is_bookmarked") var isBookmarked: Boolean = false
) : FeedType() {
    // Callers name the one bookmark flag in several ways; all of them read and write isBookmarked.
    var cached: Boolean
        get() = isBookmarked
        set(value) { isBookmarked = value }

    var saved: Boolean
        get() = isBookmarked
        set(value) { isBookmarked = value }

    var bookmarked: Boolean
        @JvmName("bookmarkedFlag") get() = isBookmarked
        @JvmName("bookmarkedFlag") set(value) { isBookmarked = value }
}
