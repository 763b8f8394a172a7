/*
 * Describes one page of a paged product listing parsed from JSON: counts, paging numbers, links
 * and optional embedded content.
 */
package app.catalog

import com.google.gson.annotations.SerializedName as ApiField
import feed.FeedType

/**
 * links defaults to Links(); embedded stays null when absent.
 */
data class ProductPage(
    @ApiField("total") val total: Int = 0,
    @ApiField("pages") val pages: Int = 0,
    @ApiField("_links") val links: Links = Links(),
    @ApiField("_embedded") val embedded: Embedded? = null,
    @ApiField("limit") val limit: Int = 0,
    @ApiField("page") val page: Int = 0

) : FeedType() {
    override fun toString(): String =
        "Products(total=$total, pages=$pages, links=$links, embedded=$embedded, limit=$limit, page=$page)"
}
