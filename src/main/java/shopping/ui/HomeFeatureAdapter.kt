/*
 * Shows feature cards in a RecyclerView and pairs each CardItem with the ImageInfo at the same
 * index. updateData can replace either list and then redraws every row. The row count follows the
 * card list alone.
 */
package shopping.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.catalog.CardItem
import app.catalog.ImageInfo
import com.pb.editorial.R
import ui.adapter.ImageCardViewHolder

class HomeFeatureAdapter(
    data: List<CardItem> = emptyList(),
    images: List<ImageInfo> = emptyList(),
    private val onItemClickListener: (CardItem) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var items: List<CardItem> = data
    private var images: List<ImageInfo> = images;

    /**
     * A null argument keeps the current list, so cards and images can be replaced separately; a
     * redraw happens either way.
     */
    fun updateData(newData: List<CardItem>?, newImages: List<ImageInfo>? ) {
        newData?.let { this.items = it };
        newImages?.let { this.images = it };
        notifyDataSetChanged()
    }

    /**
     * Passes first and last row flags so the holder can style the ends; a tap hands the card at
     * this position to the listener.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ImageCardViewHolder).bind(
            items[position],
            images[position],
            position == 0,
            (position == (itemCount - 1))
        ) {
            this.onItemClickListener.invoke(items[position])
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ImageCardViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cell_shopping_home_feature, parent, false)
        )
    }
}
