/*
 * Shows one feed widget inside a RecyclerView row as a Compose section: a title with a "See All"
 * action above a horizontal row of product cards or article tiles. A caller binds a row by pushing
 * a WidgetFeedsItem into the holder's state flow, and the Compose content, set once at
 * construction, recomposes from it. Click handlers are held in replaceable fields that the
 * composables read only when a click happens. As the row scrolls, item ids that have just come
 * into view are sent in chunks as WidgetEmitData on the shared flow the holder was built with.
 */
package com.pb.editorial.widget

import android.widget.TextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.RecyclerView
import com.quarelix.android.talnoro.articles.responses.models.TalnoroWpPost
import com.quarelix.android.talnoro.articles.responses.models.WidgetFeedsItem
import app.catalog.CardItem as Item
import com.pb.editorial.articles.ArticleListFragmentViewModel
import products.view.ProductDetails
import app.analytics.AnalyticsManager
import app.util.AppState
import analytics.events.ItemType
import analytics.events.WidgetEmitData
import events.getMinItems
import feed.FeedType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import theme.AppTheme
import widget.SeeAllWidget

/**
 * Wraps a ComposeView whose content is set once in init and rebound by setting the state flow
 * rather than by rebuilding views.
 */
class WidgetViewHolder(
    composeView: ComposeView,
    private val sharedFlow: MutableSharedFlow<WidgetEmitData>,
    vm: ArticleListFragmentViewModel
) : RecyclerView.ViewHolder(composeView.rootView) {
    /**
     * Each listener defaults to a no-op, so a click that arrives before a setter runs does nothing
     * instead of failing.
     */
    private var articleShareListener: (articleTitle: String, item: TalnoroWpPost) -> Unit =
        { _: String, _: TalnoroWpPost -> }
    private var articleClickListener: (item: TalnoroWpPost) -> Unit = {}
    private var articleActionListener: (item: TalnoroWpPost) -> Unit = {}
    private var productClickListener: (item: Item) -> Unit = { }
    private var productDetailListener: (item: Item) -> Unit = { }
    private var itemClickListener: (item: WidgetFeedsItem) -> Unit = { }
    /**
     * Null until the first bind; while null the title is empty and no row content is drawn.
     */
    private val itemState: MutableStateFlow<WidgetFeedsItem?> = MutableStateFlow(null)
    private var selectedIndex: Int? = (-1)
    private var textBinder: (textView: TextView, text: String, author: String?) -> Unit =  { _, _, _-> }


    init {
        // Called once per holder, so a recycled holder reuses this composition and only recomposes
        // when the state flow gets a new item.
        composeView.setContent {

            val item = itemState.collectAsState()
            // The See All click is ignored while no item is bound.
            SeeAllWidget.showSeeAllTitle(itemState.value?.title ?: "",
                "See All", { if (item.value != null) itemClickListener.invoke(itemState.value!!) }, seeAllContent {
                item.value?.let{
                    WidgetContent(item)
                }
            }, f1.Composer.wrap(currentComposer), 0)
        }
    }

    @Composable
    fun WidgetContent(item : State<WidgetFeedsItem?>) {
        val scope = rememberCoroutineScope()
        val listState = rememberLazyListState()
        // Keyed on the bound item, so binding a different feed to a recycled holder resets the
        // reported position to 0 and its items are reported again from the start.
        var highestVisibleIndex by rememberSaveable(item.value) { mutableStateOf(0) }
        // derivedStateOf makes this recompose only when the index of the last visible item
        // changes, not on every scroll offset.
        val lastVisibleItem by remember {
            derivedStateOf {
                listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index
            }
        }

        when {
            // Feeds whose type matches neither the products key nor the articles key fall through
            // both branches and draw nothing.
            item.value?.type.equals(FeedType.getProducts()) -> {
                val list =  item.value?.items as List<Item>
                list.forEach {
                    // The saved flag is refreshed from AppState on every recomposition of this
                    // branch, so cards reflect saves made elsewhere.
                    it.saved = AppState.getInstance().containsId(it.id)
                }
                // Report the items that became visible since the last reported position
                lastVisibleItem?.let {lastVisible ->
                    if (highestVisibleIndex <= lastVisible ){
                        val unseenItems = list
                            .drop(highestVisibleIndex)
                            .take(AnalyticsManager.INSTANCE.getMinItems())
                            .map { it.id.toString() }
                        // Copied before the increment below because the coroutine runs later and
                        // would otherwise read the advanced value.
                        val startingPosition = highestVisibleIndex
                        // Emitting in a coroutine keeps a suspending emit off the composition; the
                        // scope is cancelled when this composable leaves the composition.
                        scope.launch {
                            sharedFlow.emit(
                                WidgetEmitData(
                                    listName = item.value?.title ?: "",
                                    url = item.value?.moreHref ?: "",
                                    list = unseenItems,
                                    startingPosition = startingPosition,
                                    widgetType = ItemType.PRODUCT
                                )
                            )
                        }
                        // Advances by the number actually taken, so a short final chunk at the end
                        // of the list moves the mark exactly to the list size.
                        highestVisibleIndex += unseenItems.size
                    }
                }
                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(bottom = AppTheme.dimensions.contentPadding),
                    state = listState,
                    contentPadding = PaddingValues(
                        start = AppTheme.dimensions.contentPadding,
                        end = AppTheme.dimensions.contentPadding
                    ),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing)
                ) {
                    // Items are keyed by position only, so a change in list order reuses card
                    // state by index.
                    items(list) {
                        ProductDetails(it, modifier = Modifier
                            .width(230.dp), onDetailClick = {productDetailListener.invoke(it)}, onClick= {productClickListener.invoke(it)})
                    }
                }
            }
            // Mirrors the product branch, but without the saved-flag refresh and with reports
            // tagged as articles.
            item.value?.type.equals(FeedType.getArticles()) -> {
                // Unchecked cast: a feed whose type is the articles key must carry TalnoroWpPost
                // entries.
                val list = item.value?.items as List<TalnoroWpPost>
                // Report the items that became visible since the last reported position
                lastVisibleItem?.let {lastVisible ->
                    if (highestVisibleIndex <= lastVisible ){
                        val unseenItems = list.drop(highestVisibleIndex).take(AnalyticsManager.INSTANCE.getMinItems()).map { it.id.toString() }
                        val startingPosition = highestVisibleIndex
                        scope.launch {
                            sharedFlow.emit(
                                WidgetEmitData(
                                    listName = item.value?.title ?: "",
                                    url = item.value?.moreHref ?: "",
                                    list = unseenItems,
                                    startingPosition = startingPosition,
                                    widgetType = ItemType.ARTICLE
                                )
                            )
                        }
                        highestVisibleIndex += unseenItems.size
                    }

                }

                LazyRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(bottom = AppTheme.dimensions.contentPadding),
                    state = listState,
                    contentPadding = PaddingValues(
                        start = AppTheme.dimensions.contentPadding,
                        end = AppTheme.dimensions.contentPadding
                    ),
                    horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing)
                ) {
                    items(list) {
                        // Only the click handler is passed to the article tile.
                        WidgetArticle(item = it, onClick = {
                            articleClickListener.invoke(
                                it
                            )
                        })
                    }
                }
            }
        }
    }

    /**
     * Exposes the flow that a bind writes to; assigning its value is what redraws this holder.
     */
    fun getItemState(): MutableStateFlow<WidgetFeedsItem?> = itemState
    /**
     * Returns the handler held at call time; a later setter replaces the field, but a lambda
     * already obtained here still refers to the old handler.
     */
    fun getArticleClickListener(): (item: TalnoroWpPost) -> Unit = articleClickListener
    fun getProductClickListener() = productClickListener
    fun getProductDetailListener() = productDetailListener
    fun getItemClickListener(): (item: WidgetFeedsItem) -> Unit = itemClickListener
    /**
     * The same flow the analytics chunks are emitted on, so a caller can collect what this holder
     * reports.
     */
    fun getSharedFlow(): MutableSharedFlow<WidgetEmitData> = sharedFlow
    fun setArticleShareListener(listener: (articleTitle: String, item: TalnoroWpPost) -> Unit) {
        articleShareListener = listener
    }

    /**
     * Takes effect at the next click without recomposition, because the composables read the field
     * when the click happens.
     */
    fun setArticleClickListener(listener: (item: TalnoroWpPost) -> Unit) {
        articleClickListener = listener
    }

    fun setProductClickListener(listener: (item: Item) -> Unit) {
        productClickListener = listener
    }

    fun setProductDetailListener(listener: (item: Item) -> Unit) {
        productDetailListener = listener
    }

    /**
     * Invoked with the bound item when See All is tapped.
     */
    fun setItemClickListener(listener: (item: WidgetFeedsItem) -> Unit) {
        itemClickListener = listener
    }

    fun setTextBinder(onClick : (textView: TextView, text: String, author: String?) -> Unit) {
        textBinder = onClick
    }

    fun setSelectedIndex(position : Int?) {
        selectedIndex = position
    }
}
