package bookmarks

import annotations.JsonKey
import java.io.Serializable

/**
 * Wraps BookmarkData under the data key, defaulting to an empty one.
 */
data class ShoppingBookmarks(@JsonKey("data") val data: BookmarkData = BookmarkData()): Serializable{}
