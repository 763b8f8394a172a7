/*
 * Binds one home-page section row: its title, progress bar, and then either an empty-state panel
 * or a horizontal list whose adapter depends on the section type. For product and article
 * sections, a scroll listener reports the items that scroll into view as analytics events, one
 * chunk per scroll callback. The listener and the holder share `loadedCount`, the number of items
 * already reported. The listener also stores the last event it sent in the view model's
 * `viewStates`, keyed by the section's display title. A rebind can then pick up from where
 * reporting stopped.
 */
package app.articles.view

import app.analytics.AnalyticsManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.CardItem
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse
import com.pb.editorial.R
import com.pb.editorial.ResourceIds
import app.config.Item as ConfigItem
import analytics.events.ItemType
import analytics.events.WidgetEmitData
import analytics.events.ArticleAnalyticsKt.dispatchEvent
import analytics.events.ArticleAnalyticsKt.getMinItems
import app.feed.MimeLixHomeItem
import shopping.ui.HomeOffersAdapter
import mimelix.viewmodel.MimeLixHomePageViewModel

class SectionViewHolder(view: View, val viewModel: MimeLixHomePageViewModel) :
        RecyclerView.ViewHolder(view) {
    /**
     * Product and article callbacks are read when `bind` builds the adapter, so set them before
     * calling `bind`. The promo callback is read only on click, so it can be set later.
     */
    var onProductClick: (CardItem) -> Unit = {}
    var onProductShare: (CardItem) -> Unit = {}
    var onArticleClick: (TalnoroArticleResponse) -> Unit = {}
    var onBookmarkClick: (String, TalnoroArticleResponse) -> Unit = { name, item -> }
    var onArticleShare: (TalnoroArticleResponse) -> Unit = {}
    var cateLabelColorSetter: (TextView, String, String?) -> Unit = { view, name, color -> }
    var onPromoClick: (ConfigItem) -> Unit = {}
    /**
     * Count of leading items in the bound section already reported. It is reset by `bind`, raised
     * from the saved state, and advanced by each chunk sent.
     */
    var loadedCount = 0
    private val rootView = view

    // Reports the articles that scroll into view as widget analytics events.
    private class ArticleScrollListener(private val item: MimeLixHomeItem, private val holder: SectionViewHolder) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The cast holds because `bind` gives every list it sets up a `LinearLayoutManager`.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            // This is -1 when nothing is visible. With `loadedCount` 0, the check `-1 < -1` then
            // fails and nothing is sent.
            val lastVisiblePositionIndex = layoutManager.findLastVisibleItemPosition()
            val existing = holder.viewModel.viewStates[item.info.display ?: ""]
            existing?.let {
                // The saved event covers `startingPosition` through `startingPosition + list
                // size`. For example, start 4 with 4 ids gives 8. The count is only ever raised,
                // so a smaller saved value never rewinds progress.
                val count = existing.startingPosition + (holder.viewModel.viewStates[item.info.display ?: ""]?.list?.size
                        ?: 0)
                if (count > holder.loadedCount) {
                    holder.loadedCount= count
                }
            }
            // The chunk starts at the count raised from the saved state, so it holds the next items.
            val chunkedItems = item.postList
                    .drop(holder.loadedCount)
                    .take(getMinItems(AnalyticsManager.INSTANCE))

            // An event goes out only once the last visible index reaches the first unreported
            // item. For example, with `loadedCount` 4, index 3 visible sends nothing and index 4
            // visible sends items 4 onward. Each callback sends at most one chunk, so a long fling
            // catches up over the callbacks that follow.
            if (holder.loadedCount - 1 < lastVisiblePositionIndex) {
                val data = WidgetEmitData(
                        item.info.display ?: "",
                        item.info.link ?: "",
                        chunkedItems.map { it.id.toString() },
                        holder.loadedCount,
                        ItemType.ARTICLE,
                        holder.viewModel.selectedIndex
                )
                // The event is saved before it is sent, so a later rebind of this section resumes
                // after this chunk. Sections whose display title is null all share the
                // empty-string key.
                holder.viewModel.viewStates[item.info.display ?: ""] = data
                dispatchEvent(AnalyticsManager.INSTANCE, data)
                // The count advances by the real chunk size, which is shorter at the list end.
                // Once it reaches the list size, no visible index can meet the check.
                holder.loadedCount += chunkedItems.size
            }
        }
    }

    // Reports the products that scroll into view as widget analytics events.
    private class ProductScrollListener(private val item: MimeLixHomeItem, private val holder: SectionViewHolder) : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val lastVisible = layoutManager.findLastVisibleItemPosition()
            val existing = holder.viewModel.viewStates[item.info.display ?: ""]
            // `count` stays null when this section has no saved event, and then `loadedCount` is
            // left as it is.
            val count = if (existing != null) {
                existing.startingPosition  + (holder.viewModel.viewStates[item.info.display
                ?: ""]?.list?.size
                        ?: 0)
            } else {
                null
            }
            count?.let {
                if (count > holder.loadedCount) {
                    holder.loadedCount = count
                }
            }
            val chunkedItems = item.productList
                    .drop(holder.loadedCount)
                    .take(getMinItems(AnalyticsManager.INSTANCE))

            // Products compare the same way as articles: with loadedCount 4, index 4 visible emits.
            if (holder.loadedCount <= lastVisible) {
                // Product events carry an empty link, where article events carry the section's
                // link.
                val data = WidgetEmitData(
                        item.info.display ?: "",
                        "",
                        chunkedItems.map { it.id.toString() },
                        holder.loadedCount,
                        ItemType.PRODUCT,
                        holder.viewModel.selectedIndex
                )
                // This saves progress under the same title key used by the article listener.
                holder.viewModel.viewStates[item.info.display ?: ""] = data
                dispatchEvent(AnalyticsManager.INSTANCE, data)
                // The count moves past the products just reported, so the next chunk starts after
                // them.
                holder.loadedCount += chunkedItems.size
            }
        }
    }

    /**
     * Fills the row from `item`. Only the types `offers`, `shopping_products` and `articles` set
     * up the list, and only the last two start analytics reporting.
     */
    fun bind(item: MimeLixHomeItem) {
        // A recycled holder starts again: the section's saved progress restores its count.
        loadedCount = 0
        // This drops the listener left by an earlier binding. Without it, that listener would keep
        // reporting the old section's items and moving this holder's count.
        itemView.findViewById<RecyclerView>(ResourceIds.sectionList).clearOnScrollListeners()
        // The action text reports the whole section's config item, not any single entry.
        itemView.findViewById<TextView>(ResourceIds.sectionAction).setOnClickListener {
            onPromoClick.invoke(item.info)
        }
        itemView.findViewById<TextView>(ResourceIds.sectionTitle).text = item.info.display
        itemView.findViewById<ProgressBar>(ResourceIds.sectionProgress).isVisible = item.inProgress
        // The panel is hidden first so that a recycled row does not keep an empty state from its
        // earlier section.
        itemView.findViewById<RelativeLayout>(ResourceIds.emptyLayout).isVisible = false
        if (item.isEmpty) {
            // Any type other than products, including articles, gets the bookmark image.
            itemView.findViewById<ImageView>(ResourceIds.emptyImage).setImageResource(
                    when (item.info.type) {
                        "shopping_products" -> R.drawable.ic_product_empty
                        "articles" -> R.drawable.ic_bookmark_empty
                        else -> R.drawable.ic_bookmark_empty
                    }
            )
            // Any type other than products and articles falls back to the offers message.
            itemView.findViewById<TextView>(ResourceIds.emptyText).setText(
                    when (item.info.type) {
                        "shopping_products" -> R.string.bee_club_home_no_products
                        "articles" -> R.string.bee_club_home_no_articles
                        else -> R.string.bee_club_home_no_offers
                    }
            )
            itemView.findViewById<RelativeLayout>(ResourceIds.emptyLayout).isVisible = true
        } else {
            when (item.info.type) {
                "offers" -> {
                    itemView.findViewById<RecyclerView>(ResourceIds.sectionList).apply {
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        // Every offer click passes the section's config item to `onPromoClick`.
                        adapter = HomeOffersAdapter(item.offersList, { onPromoClick.invoke(item.info) })
                    }
                }
                "shopping_products" -> {
                    itemView.findViewById<RecyclerView>(ResourceIds.sectionList).apply {
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                        val itemWidth = 171
                        adapter = ShoppingListingAdapter(context, item.productList, onProductClick, onProductShare, itemWidth)
                        // The listener holds this holder so it can read and update the shared
                        // `loadedCount`.
                        addOnScrollListener(ProductScrollListener(item, this@SectionViewHolder))
                    }
                }
                "articles" -> {
                    itemView.findViewById<RecyclerView>(ResourceIds.sectionList).apply {
                        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

                        // The section name falls back to an empty string and is handed back with
                        // each bookmark click.
                        adapter = HorizontalArticleAdapter(
                                item.info.name ?: "",
                                item.postList, onArticleClick, onBookmarkClick, onArticleShare, cateLabelColorSetter)
                        // This is the article counterpart of the product listener, using
                        // `postList` and the section link.
                        addOnScrollListener(ArticleScrollListener(item, this@SectionViewHolder))
                    }
                }
            }
        }
    }



    /**
     * Shows a section's articles in a horizontal list. It turns each row's clicks into calls to
     * the callbacks it was built with, passing the article at that position.
     */
    class HorizontalArticleAdapter(
            private var name: String,
            private var data: List<TalnoroArticleResponse>,
            private val onItemClickListener: (TalnoroArticleResponse) -> Unit,
            private val onBookmarkClickListener: (String, TalnoroArticleResponse) -> Unit,
            private val onShareClickListener: (TalnoroArticleResponse) -> Unit,
            private val setCateLabelColor: (TextView, String, String?) -> Unit,
            private val showCategory:Boolean = true,
    )
        : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The view is inflated without attaching it, since the RecyclerView adds it to the
            // parent itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.article_list_item_hor, parent, false)
            return ArticleViewHolder(view)
        }

        override fun getItemCount(): Int {
            return data.size
        }

        /**
         * The row's callbacks capture the article bound at this position. `isFirst` and `isLast`
         * let the row treat the two ends of the list differently.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = data[position]
            (holder as ArticleViewHolder).bind(
                data[position],
                showCategory,
                onItemClickListener = {onItemClickListener.invoke(item)},
                onBookmarkClickListener = {onBookmarkClickListener.invoke(name,item)},
                onShareClickListener = {onShareClickListener.invoke(item)},
                setCateLabelColor = setCateLabelColor,
                isFirst = position == 0,
                isLast = position == itemCount - 1,
                hasMargins = true
            )
        }

        /**
         * Finds the article with `indexOf`, which uses `equals` and takes the first match, then
         * redraws only that row.
         */
        fun refreshItem(item: TalnoroArticleResponse) {
            this.notifyItemChanged(
                data.indexOf(item)
            )
        }


    }

}
