/*
 * Handles a thrown saved-product fetch error by logging it, clearing shoppingBookmarksUpdating,
 * and posting an unsuccessful SaveProductUpdateResult with the reload flag and no message.
 */
package com.pb.editorial

import android.util.Log
import app.util.SaveProductUpdateResult

class LoadShoppingBookmarksFailure(
    private val e: Throwable,
    private val activity: MainActivity,
    private val reload: Boolean
) {
    suspend operator fun invoke() {
        Log.e("MainActivity", "failed to retrieve shopping bookmarks", e)
        activity.shoppingBookmarksUpdating = false
        activity.eventBus.postProductSaveResult(SaveProductUpdateResult(
            false, reload, null))
    }
}
