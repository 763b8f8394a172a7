/*
 * Serializable bundle of a destination, tag and search keyword, plus an optional, reassignable
 * page of preloaded products.
 */
package search

import app.catalog.ProductPage
import app.catalog.TagContent
import shopping.ShoppingDestination
import java.io.Serializable

data class ShoppingListContent(
    val type: ShoppingDestination,
    val tag: TagContent,
    var preloadProducts: ProductPage? = null,
    val searchKeyword: String = ""
) : Serializable
