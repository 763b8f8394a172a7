/*
 * Applies a finished saved-product id response to the activity's bookmark store and reports it on
 * the event bus as a SaveProductUpdateResult. An error response posts an unsuccessful result, and
 * a 401 also clears stored social tokens and requests logout. A successful response with a
 * non-null body replaces the stored ids. The shoppingBookmarksUpdating flag is cleared on every
 * path.
 */
package com.pb.editorial

import bookmarks.ShoppingBookmarkIds
import retrofit2.Response
import app.util.AppEvents
import app.util.SaveProductUpdateResult
import app.util.SocialTokenStorage

class LoadShoppingBookmarksResult(
    private val response: Response<ShoppingBookmarkIds>,
    private val reload: Boolean,
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        if (!response.isSuccessful) {
            if (response.code() == 401) {
                val storage = SocialTokenStorage(activity)
                storage.clearAll()
                AppEvents.getInstance().requestLogout()
            }
            activity.eventBus.postProductSaveResult(
                SaveProductUpdateResult(
                false, reload, null))
        } else {
            if (reload) {
                activity.bookmarkStore.ids.clear()
            }
            // A successful response with a null body posts no result at all and only clears the
            // flag below.
            val body = response.body()
            if (body != null) {
                // An empty id list posts an unsuccessful result; the replace below still runs and
                // the success post is skipped.
                if (body.savedProducts.isEmpty()) {
                    activity.eventBus.postProductSaveResult(
                        SaveProductUpdateResult(
                        false, reload, null))
                }
                // The store's ids become the response's list itself, whether or not reload was
                // set.
                activity.bookmarkStore.ids = body.savedProducts
                if (body.savedProducts.isNotEmpty()) {
                    activity.eventBus.postProductSaveResult(
                        SaveProductUpdateResult(
                            true, reload, null))
                }

            }
        }
        activity.shoppingBookmarksUpdating = false
    }
}
