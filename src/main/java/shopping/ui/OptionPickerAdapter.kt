/*
 * Shows picker options with a text filter and either single or multiple selection. items is what
 * is displayed, while filteredItems keeps the list passed in. Every filter pass starts from that
 * full list, so both narrowing and widening the query work. A tap toggles isSelected on the shared
 * Item objects and reports the item's display text and key.
 */
package shopping.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import com.pb.editorial.R
import shopping.SelectionBottomSheet as OptionPickerBottomSheetDialogFragment
import ui.adapter.SectionHeaderViewHolder

class OptionPickerAdapter(
    data: List<OptionPickerBottomSheetDialogFragment.Item>,
    private val singleSelect: Boolean,
    private val onItemClickListener: (String, String) -> Unit
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    private var items = data
    /**
     * Never reassigned, so it stays the full set that each filter pass searches.
     */
    private var filteredItems = data

    /**
     * Returns a new list of entries whose display contains constraint. Matching ignores case.
     */
    fun filterItems(constraint: String): List<OptionPickerBottomSheetDialogFragment.Item> {
        val _items = ArrayList<OptionPickerBottomSheetDialogFragment.Item>()
        filteredItems.forEach {
            if (it.display.contains(constraint, ignoreCase = true)) {
                _items.add(it)
            }
        }
        return _items;
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        return(holder as SectionHeaderViewHolder).bind(items[position]) {
            // In single-select mode every displayed item is cleared before the toggle, so tapping
            // an already selected item clears it and then selects it again.
            if (singleSelect) {
                items.forEach { it2 -> it2.isSelected = false }
            }
            items[position].isSelected = !items[position].isSelected
            // Redraws every row because several selection flags may have changed.
            notifyDataSetChanged()
            this.onItemClickListener(items[position].display, items[position].key)
        }
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence): FilterResults {
                // An empty query restores the full list without scanning it.
                val _items = if (constraint.isEmpty()) filteredItems else filterItems(constraint.toString().lowercase())
                return Filter.FilterResults().also {
                    it.values = _items
                }
            }

            override fun publishResults(constraint: CharSequence, results: FilterResults) {
                // Filter calls this on the main thread; it swaps the displayed list for the filter
                // result.
                items = results.values as List<OptionPickerBottomSheetDialogFragment.Item>
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return (SectionHeaderViewHolder(
            LayoutInflater
                .from(parent.context).inflate(
                    R.layout.cell_shopping_picker_dialog_item,
                    parent,
                    false
                )
        ))
    }
}
