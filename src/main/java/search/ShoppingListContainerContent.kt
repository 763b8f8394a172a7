/*
 * Serializable bundle of a search keyword, a tag collection and a product page.
 */
package search

import app.catalog.ProductPage
import app.catalog.TagCollection
import java.io.Serializable

data class ShoppingListContainerContent(
    val searchKeyword: String = "",
    val tag: TagCollection,
    val product: ProductPage
) : Serializable
