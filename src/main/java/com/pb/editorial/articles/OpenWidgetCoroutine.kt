/*
 * Opens WidgetContainerActivity from the fragment's activity, handing over the whole feed item as
 * an extra.
 */
package com.pb.editorial.articles

import android.content.Intent
import com.quarelix.android.talnoro.articles.responses.models.WidgetFeedsItem
import com.pb.editorial.widget.WidgetContainerActivity

internal class OpenWidgetCoroutine(private val fragment: ArticleListFragment, private val item: WidgetFeedsItem) {
    suspend operator fun invoke() {
        val intent = Intent(fragment.requireActivity(),
            WidgetContainerActivity::class.java)
        // The item travels whole under this key, so its type must be Parcelable or Serializable
        // for putExtra to accept it.
        intent.putExtra("EXTRA_HOME_ITEM_TYPE", item)
        fragment.requireActivity()
            .startActivity(
                intent
            )
    }
}
