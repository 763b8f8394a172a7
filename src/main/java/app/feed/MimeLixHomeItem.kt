/*
 * Holds one section described by a config item, with changeable article, product and offer lists
 * and flags that start as loading and not empty.
 */
package app.feed

import app.catalog.CardItem
import app.catalog.Offer
import app.config.Item as ConfigItem
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse

data class MimeLixHomeItem(
    val info: ConfigItem,
    var postList: List<TalnoroArticleResponse> = emptyList(),
    var productList: List<CardItem> = emptyList(),
    var offersList: List<Offer> = emptyList(),
    var inProgress: Boolean = true,
    var isEmpty: Boolean = false
)
