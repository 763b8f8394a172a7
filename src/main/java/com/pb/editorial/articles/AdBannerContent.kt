/*
 * Renders the article ad banner by drawing a fresh AdUnitContent inside MaterialTheme on each
 * recomposition.
 */
package com.pb.editorial.articles

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

internal class AdBannerContent(private val fragment: ArticleListFragment) {
    @Composable
    fun renderBanner() {
        MaterialTheme {
            val ad = AdUnitContent(fragment)
            ad.renderAd()
        }
    }
}
