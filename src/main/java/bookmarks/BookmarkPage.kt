package bookmarks

import com.google.gson.annotations.SerializedName
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import java.io.Serializable

/**
 * One page of bookmarked articles: the articles under data.items, with the page number and the
 * page count.
 */
class BookmarkPage(@SerializedName("data") val data: Data? = null) : Serializable {

    class Data(
        @SerializedName("items") val items: List<TalnoroArticleResponse>? = null,
        @SerializedName("page") val page: Int = 0,
        @SerializedName("pages") val pages: Int = 0
    ) : Serializable

    fun bookmarks(): List<TalnoroArticleResponse>? = data?.items
}
