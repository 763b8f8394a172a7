/*
 * Renders a horizontal row of related-post cards under an article and reports which posts have
 * been shown as analytics events. RelatedArticleContainer reads related posts from the view model
 * and watches both the outer article ScrollState and the row's own LazyListState. Once the page is
 * scrolled near its end, it emits batches of post ids through the view model's eventFlow and
 * advances a saved index, so each batch starts where the previous one stopped. RelatedArticleItem
 * draws one card and passes its index and post to the click callback only when the post is
 * non-null.
 */
package app.article.topbar

import app.analytics.AnalyticsManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.rememberAsyncImagePainter
import colors.hexToColor
import com.quarelix.android.talnoro.articles.responses.models.ArticleSummary
import com.pb.editorial.R
import com.pb.editorial.compose.articles.articleFragment.ArticleFragmentViewModel
import analytics.events.ItemType
import analytics.events.WidgetEmitData
import events.getMinItems
import events.toArticlePayload
import html.htmlToPlainText
import kotlinx.coroutines.launch
import theme.AppTheme
import java.util.Locale

@Composable
fun RelatedArticleContainer(
    viewModel: ArticleFragmentViewModel?,
    analyticsManager: AnalyticsManager,
    state: ScrollState,
    onClick: (index: Int, ArticleSummary) -> Unit
) {
    // Index of the next related post not yet reported; rememberSaveable keeps it across recreation
    // so batches already sent are not re-sent after a restore.
    val currentVisibleItemIndexState = rememberSaveable { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    // Derived from the row's layout info, so it is null until at least one item is laid out and
    // changes as the row scrolls horizontally.
    val lastVisibleItemIndex = remember { derivedStateOf { listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index } }

    val nearEnd by remember {
        derivedStateOf {
            // True once the outer scroll reaches 90% of its maximum; e.g. maxValue 2000 needs
            // value 1800 or more. With maxValue 0 (content not scrollable) it is true from the
            // start.
            state.value >= state.maxValue * 0.9
        }
    }
    val relatedPosts = viewModel?.article?.talnoroSpecific?.relatedPosts

    // This block runs during composition, so any recomposition while near the end can emit another
    // batch as long as the index guard below still holds.
    if (nearEnd) {
        // A null last index means the row has nothing laid out yet, so nothing is reported.
        // Reporting starts only once the saved index is at or behind the last visible item.
        if (lastVisibleItemIndex.value != null && currentVisibleItemIndexState.intValue <= (lastVisibleItemIndex.value ?: 0)) {
            val nextIndex = currentVisibleItemIndexState.intValue
            // Batch size comes from the AnalyticsManager singleton, not from the analyticsManager
            // parameter.
            val maxItems = AnalyticsManager.INSTANCE.getMinItems()
            // Example: index 3 with maxItems 4 and 10 posts takes posts 3 to 6; with only 5 posts
            // it takes posts 3 and 4. Null relatedPosts gives null, and an empty id list is
            // emitted.
            val currentlyVisibleItems = relatedPosts?.drop(nextIndex)?.take(maxItems)?.map { it.toArticlePayload() }
            // report the newly visible related posts through the view model's event flow
            scope.launch {
                // listName embeds the article id; if article is null the name ends in "null".
                viewModel?.eventFlow?.emit(WidgetEmitData(
                    list = currentlyVisibleItems?.map { it.id.toString() } ?: listOf(),
                    listName = "related_post_${viewModel.article?.id}",
                    url = "",
                    startingPosition = nextIndex,
                    widgetType = ItemType.ARTICLE
                ))
            }
            // Advances by the number of posts actually taken, e.g. 3 + 4 = 7, so once the index
            // passes the last visible item the guard blocks further batches until the row is
            // scrolled further.
            currentVisibleItemIndexState.intValue = nextIndex + (currentlyVisibleItems?.size ?: 0)
        }
    }
    Column(
        modifier = Modifier
            .padding(top = AppTheme.dimensions.contentPadding, bottom = AppTheme.dimensions.contentPadding)

    ) {
        Text(
            text = stringResource(R.string.related_articles).htmlToPlainText(),
            color = colorResource(R.color.textColorPrimary),
            fontSize = 18.sp,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = AppTheme.dimensions.contentPadding, bottom = AppTheme.dimensions.contentPadding)
        )
        // Shares listState with the derived last-visible index above, so horizontal scrolling in
        // this row drives the reporting guard.
        LazyRow(
            modifier = Modifier
                .wrapContentHeight()
                .padding(start = AppTheme.dimensions.contentPadding, end = AppTheme.dimensions.contentPadding),
            state = listState,
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimensions.itemSpacing),
        ) {
            // Item count is zero when the view model or its posts are null, so the row is empty
            // while the header text still shows.
            items(relatedPosts?.size ?: 0) {
                RelatedArticleItem(it, relatedPosts?.get(it), onItemClick = onClick)
            }
        }
    }

}

@Composable
fun RelatedArticleItem(index: Int, article: ArticleSummary? = null, onItemClick: (Int, ArticleSummary) -> Unit) {
    // Clicking a card whose article is null does nothing, since the callback needs a non-null
    // summary.
    Card(
        modifier = Modifier
            .clickable { if (article != null) onItemClick(index, article) }
            .width(266.dp)
            .wrapContentHeight()
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 10.dp)
        ) {
            // The image keeps a fixed 3:2 box (aspectRatio 1.5) and crops the thumbnail to fill
            // it, so cards keep the same size with or without a loaded image.
            Image(
                painter = rememberAsyncImagePainter(article?.thumbnail),
                contentDescription = null, modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .aspectRatio(1.5f),
                contentScale = ContentScale.Crop
            )
            Spacer(modifier = Modifier.height(AppTheme.dimensions.spacerHeight))
            val category = if (LocalInspectionMode.current) {
                // placeholder for compose previews
                "CELEBRITIES NEWS"
            } else {
                // Uses only the first category, stripped of HTML and uppercased with Locale.ROOT
                // so the result does not depend on the device locale; empty when absent.
                article?.categories?.firstOrNull()?.name?.htmlToPlainText()?.uppercase(Locale.ROOT) ?: ""
            }
            // fall back to grey when the first category has no color
            val categoryColor = if (article?.categories?.firstOrNull()?.color != null) {
                "#${article.categories?.firstOrNull()?.color}"
            } else {
                "#888888"
            }
            Text(
                text = category,
                color = hexToColor(categoryColor),
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = TextUnit(0.88f, TextUnitType.Sp),
                style = MaterialTheme.typography.caption
            )
            val title = if (LocalInspectionMode.current) {
                // placeholder for compose previews
                "\u5973\u795e\u6c23\u8cea\u5d29\u58de\uff1f\u6734\u654f\u82f1\u5728\u65b0\u5287\u300a\u6708\u6c34\u91d1\u706b\u6728\u571f\u300b\u4e2d\u7684\u66b4\u7626\u6a21\u6a23\u60f9\u95dc\u6ce8"
            } else {
                // The title's rendered HTML is converted to plain text; empty when the article or
                // title is missing.
                article?.title?.rendered?.htmlToPlainText() ?: ""
            }
            Text(
                text = title,
                color = colorResource(R.color.textColorPrimary),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily.SansSerif
            )
        }
    }

}
