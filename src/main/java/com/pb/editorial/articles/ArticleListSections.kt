/*
 * Each row is an extension on ArticleListFragment, so tag taps go through the fragment's openLink
 * and the advert is rendered by an AdBannerContent built from it. The load-more and empty rows
 * pass the current composer, wrapped by f1.Composer.wrap, to the shared views with 0 as the second
 * argument.
 */
package com.pb.editorial.articles

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.AppState
import editorial.compose.articles.EmptyView
import editorial.compose.articles.LoadMoreView

// The Compose rows of the feed list (hashtags, advert, load-more and empty rows).

@Composable
internal fun ArticleListFragment.HashTagSection() {
    // The hashtag links of the mobile config, each opening its tag's article list.
    val tags = AppState.getInstance().mobileConfig?.tagLinks.orEmpty()
    // With no mobile config loaded, the tag list is empty and the row shows nothing.
    MaterialTheme {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each label is "#" plus the tag's title, or its name when there is no title; a tag
            // with a null title and the name "news" shows "#news".
            items(tags) { tag ->
                Text(
                    text = "#" + (tag.title ?: tag.name.orEmpty()),
                    modifier = Modifier.clickable { openLink(tag) }.padding(4.dp)
                )
            }
        }
    }
}

@Composable
internal fun ArticleListFragment.AdSection() {
    // The banner's content comes from a new AdBannerContent on every recomposition.
    AdBannerContent(this).renderBanner()
}

@Composable
internal fun LoadMoreIndicator() {
    MaterialTheme {
        LoadMoreView.Content(f1.Composer.wrap(currentComposer), 0)
    }
}

@Composable
internal fun EmptyState() {
    MaterialTheme {
        EmptyView.Content(f1.Composer.wrap(currentComposer), 0)
    }
}
