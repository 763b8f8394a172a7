/*
 * Opens a card's vendor link in a Custom Tab built with default settings.
 */
package com.pb.editorial.articles

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import app.catalog.CardItem

internal class CustomTabOpener(private val fragment: ArticleListFragment): Function1<CardItem,Unit> {
    override fun invoke(it: CardItem) {
        // Cards without vendorDetails or vendorLink return here and open nothing.
        val link = it.vendorDetails?.vendorLink ?: return
        val builder = CustomTabsIntent.Builder().build()
        // requireContext throws if the fragment is not attached.
        builder.launchUrl(
            fragment.requireContext(),
            Uri.parse(link)
        )
    }
}
