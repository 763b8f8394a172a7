/*
 * Holds bookmarked product ids as ints under JSON key savedProducts, empty by default.
 */
package bookmarks

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

data class ShoppingBookmarkIds(@JsonKey("savedProducts") val savedProducts:ArrayList<Int> = ArrayList()): Serializable
