/*
 * Holds the ProductPage under JSON key savedProducts, empty by default.
 */
package bookmarks

import com.google.gson.annotations.SerializedName as JsonKey
import app.catalog.ProductPage
import java.io.Serializable

data class BookmarkData(@JsonKey("savedProducts") val productPage:ProductPage = ProductPage()): Serializable
