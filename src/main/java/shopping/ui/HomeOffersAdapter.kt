/*
 * Lists Offer entries as text cards, and every card is wired to the same click callback, which
 * takes no arguments.
 */
package shopping.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.catalog.Offer
import com.pb.editorial.R
import ui.adapter.TextCardViewHolder

class HomeOffersAdapter(data: List<Offer> = emptyList(), private val onClickListener: () -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<Offer> = data

    /**
     * A null list is ignored and causes no redraw; otherwise the whole list is replaced.
     */
    fun updateItems(items: List<Offer>?) {
        items?.let {
            this.items = it
            notifyDataSetChanged()
        }
    }

    /**
     * With three offers, index 0 is bound with first true and last false, and index 2 with first
     * false and last true.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        (holder as TextCardViewHolder).bind(items[i], i == 0, i == (itemCount - 1), onClickListener)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return TextCardViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.cell_shopping_home_offers, parent, false)
        )
    }
}
