/*
 * Handles a thrown bookmark fetch error by logging it, clearing the activity's bookmarksUpdating
 * flag, and posting an unsuccessful BookmarkUpdateResult with the reload flag and a load-failure
 * message.
 */
package com.pb.editorial

import android.util.Log
import app.util.BookmarkUpdateResult

class LoadBookmarksFailure(private val e: Throwable, private val activity: MainActivity, private val reload: Boolean) {
    suspend operator fun invoke() {
        Log.e("MainActivity", "failed to retrieve bookmarks", e)
        activity.bookmarksUpdating = false
        activity.eventBus.postBookmarkResult(
            BookmarkUpdateResult(false, reload, activity.getString(R.string.failed_to_load_articles)))
    }
}
