package bookmarks

import annotations.JsonKey
import app.catalog.ProductPage
import java.io.Serializable

/**
 * Every field has a default, so the class can be built with no arguments.
 */
data class BookmarkData(@JsonKey("savedProducts") val savedProducts:ProductPage = ProductPage()): Serializable
