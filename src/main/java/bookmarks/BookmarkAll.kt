package bookmarks

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The ids of all the user's bookmarked articles.
 */
class BookmarkAll(@SerializedName("data") val data: List<Long> = ArrayList()) : Serializable
