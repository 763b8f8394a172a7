/*
 * Draws one centred ad block: a label above a full-width advert whose ad unit ID comes from a
 * string resource, spaced with AppTheme dimensions.
 */
package com.pb.editorial.articles

import ads.AdvertLabel
import ads.AdvertView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.pb.editorial.R
import theme.AppTheme

internal class AdUnitContent(private val fragment: ArticleListFragment) {
    @Composable
    fun renderAd() {
        val context = LocalContext.current
        // Resolved through the composition's LocalContext every time this function composes.
        val adUnitID = context.getString(R.string.dfp_ad_unit_id_article)
        Column(
            modifier = Modifier.padding(
                start = AppTheme.dimens.horizontalPadding,
                end = AppTheme.dimens.horizontalPadding,
                top = AppTheme.dimens.spacingSmall,
                bottom = AppTheme.dimens.spacingLarge
            ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Order inside the column is small gap, label, medium gap, then the advert, each
            // centred horizontally.
            Spacer(Modifier.height(AppTheme.dimens.spacingSmall))
            AdvertLabel()
            Spacer(Modifier.height(AppTheme.dimens.spacingMedium))
            AdvertView(
                adUnitId = adUnitID,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
