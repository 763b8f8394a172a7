/*
 * Turns a finished bookmark-page HTTP response into activity state and one event-bus result. An
 * error response posts a failure with a message, and a 401 also wipes stored social tokens and
 * requests logout. A success optionally clears the stored items, appends one Bookmark per returned
 * id, and posts success. Every path ends by clearing bookmarksUpdating.
 */
package com.pb.editorial

import bookmarks.BookmarkPage as BookmarkListResponse
import models.Bookmark
import retrofit2.Response
import app.util.AppEvents
import app.util.BookmarkUpdateResult
import app.util.SocialTokenStorage

class LoadBookmarksResult(
    private val response: Response<BookmarkListResponse>,
    private val reload: Boolean,
    private val activity: MainActivity
) {
    suspend operator fun invoke() {
        if (!response.isSuccessful) {
            // Tokens are cleared before logout is requested, so stale credentials are gone by the
            // time logout runs.
            if (response.code() == 401) {
                val storage = SocialTokenStorage(activity)
                storage.clearAll()
                AppEvents.getInstance().requestLogout()
            }
            activity.eventBus.postBookmarkResult(
                BookmarkUpdateResult(
                    false, reload, activity.getString(R.string.failed_to_load_articles)))
        } else {
            // On reload the stored list is emptied first, so this page replaces it; otherwise the
            // new ids are appended after the existing ones.
            if (reload) {
                activity.bookmarkStore.items.clear()
            }
            // A null body skips the append but still falls through to the success post.
            val body = response.body()
            if (body != null) {
                val bookmarks = body.bookmarks()
                // A null or empty page posts an unsuccessful result with no message and returns
                // early, so the flag must be cleared here; when reloading, the list has already
                // been emptied.
                if (bookmarks.isNullOrEmpty()) {
                    activity.eventBus.postBookmarkResult(
                        BookmarkUpdateResult(
                            false, reload, null))
                    activity.bookmarksUpdating = false
                    return
                }
                activity.bookmarkStore.items.addAll(bookmarks.map { Bookmark(it.id) })
            }
            activity.eventBus.postBookmarkResult(
                BookmarkUpdateResult(
                    true, reload, null))
        }
        activity.bookmarksUpdating = false
    }
}
