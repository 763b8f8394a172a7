/*
 * Top-level wrapper mapping JSON key data to a BookmarkData, empty by default.
 */
package bookmarks

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

data class ShoppingBookmarks(@JsonKey("data") val data: BookmarkData = BookmarkData()): Serializable{}
