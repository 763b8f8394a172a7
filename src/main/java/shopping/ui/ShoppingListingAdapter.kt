/*
 * Pages CardItem rows below one header row at position 0. It keeps its own AsyncPagedListDiffer
 * instead of the base adapter's and routes that differ's updates through a callback that adds one
 * to every position, so each adapter position is the list index plus one. submitList and
 * getCurrentList are overridden to use this differ, and getItemAt subtracts the one again when
 * binding.
 */
package shopping.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagedList
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.catalog.CardItem
import com.pb.editorial.R
import ui.adapter.FavoriteCardViewHolder
import ui.adapter.SortOptionViewHolder

class ShoppingListingAdapter(
    private val onHeaderClickListener: () -> Unit,
    private val onItemClickListener: (CardItem) -> Unit,
    private val onPinnedItemClickListener: ((CardItem) -> Unit)?,
    private val showHeader: Boolean = false
) : PagedListAdapter<CardItem, RecyclerView.ViewHolder>(ItemDiffCallback()) {
    /**
     * Turns the shifted differ updates into this adapter's notify calls.
     */
    private val listUpdateCallback = AdapterListUpdateCallback(this)
    // Differ positions are shifted by one to make room for the header row.
    private val updateCallback = object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            listUpdateCallback.onInserted(position + 1, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            listUpdateCallback.onRemoved(position + 1, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            listUpdateCallback.onMoved(fromPosition + 1, toPosition + 1)
        }


        override fun onChanged(position: Int, count: Int, payload: Any?) {
            listUpdateCallback.onChanged(position + 1, count, payload)
        }
    }
    /**
     * Uses the same diff callback as the base class, whose own differ the overrides below bypass.
     */
    private val differ = AsyncPagedListDiffer<CardItem>(updateCallback, AsyncDifferConfig.Builder(ItemDiffCallback()).build())

    override fun getCurrentList(): PagedList<CardItem>? {
        return differ.currentList
    }

    override fun submitList(pagedList: PagedList<CardItem>?) {
        differ.submitList(pagedList)
    }

    /**
     * Finds the item's list index and refreshes the shifted row; for example, index 4 refreshes
     * adapter position 5.
     */
    fun notifyItemUpdated(item: CardItem) {
        currentList?.let {
            val index = it.indexOf(item)
            notifyItemChanged(index + 1)
        }
    }

    /**
     * Maps an adapter position back to a list index; a null result makes onBindViewHolder skip
     * binding.
     */
    protected fun getItemAt(position: Int): CardItem? {
        return differ.getItem(position - 1)
    }

    override fun getItemCount(): Int {
        // Adds one row for the header, so an empty list still shows it.
        return differ.itemCount + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Layout ids double as view types, so onCreateViewHolder can inflate directly from them.
        return if (position == 0) R.layout.cell_shopping_listing_header else R.layout.cell_shopping_listing
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (getItemViewType(i)) {
            R.layout.cell_shopping_listing -> getItemAt(i)?.let { cardItem ->
                (holder as FavoriteCardViewHolder).bind(cardItem, { this.onItemClickListener.invoke(cardItem) }, { this.onPinnedItemClickListener?.invoke(cardItem) }, spacing = 16)
            }
            // The header is bound with an empty label, and a tap calls the header listener.
            R.layout.cell_shopping_listing_header -> (holder as SortOptionViewHolder).bind("") { this.onHeaderClickListener.invoke() }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            R.layout.cell_shopping_listing -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cell_shopping_listing, parent, false)
                (FavoriteCardViewHolder(view))
            }
            R.layout.cell_shopping_listing_header -> {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.cell_shopping_listing_header, parent, false
                )
                // showHeader only sets the inflated header's height to 60 pixels; the header row
                // exists either way.
                if (showHeader) {
                    view.layoutParams.height = 60
                }
                (SortOptionViewHolder(view))
            }
            else -> throw IllegalArgumentException("unknown view type ${viewType}")
        }
    }
}
