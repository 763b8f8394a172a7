/*
 * Holds shared mutable app state in one lazily created instance: a loaded flag, items, sort rows,
 * a draft sort option, int ids and cached config responses.
 */
package app.util

import app.catalog.SortOption
import config.MobileConfig
import app.product.Item
import com.quarelix.android.talnoro.addon.responses.models.DataCollectionResponse

class AppState {
    var isLoaded: Boolean = false
    val items: MutableList<Item> = ArrayList()
    var rows: MutableList<SortOption> = ArrayList()
    var draft: SortOption? = SortOption()
    var ids: MutableList<Int> = ArrayList()
    var addonInfo: DataCollectionResponse? = null
    var mobileConfig: MobileConfig? = null

    // True only when exactly one item carries the given id.
    fun hasItem(id: Long): Boolean {
        return items.singleOrNull { it.id == id } != null
    }

    fun containsId(id: Int): Boolean {
        return ids.any { it == id }
    }

    /**
     * Clears only rows and ids and replaces draft with a fresh SortOption; items, isLoaded,
     * addonInfo and mobileConfig are kept.
     */
    fun reset() {
        rows.clear()
        ids.clear()
        draft = SortOption()
    }

    companion object {
        @get:JvmName("instance")
        val instance: AppState by lazy { AppState() }

        fun getInstance(): AppState = instance
    }
}
