/*
 * Binds a catalog card into a RecyclerView item view. bind wires the click callback and loads a
 * thumbnail from a separately passed ImageInfo. It fills the label, name, price and vendor texts
 * and sets fixed dp margins from the position flags. Both price branches reset the same views, so
 * a recycled view keeps no sale styling from an earlier item.
 */
package ui.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.CardItem
import app.catalog.ImageInfo
import app.util.dpToPx
import com.bumptech.glide.Glide
import com.pb.editorial.ResourceIds
import shopping.PriceFormatter

class ImageCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(
        item: CardItem,
        image: ImageInfo,
        isFirstOrSingle: Boolean,
        isLastOrSingle: Boolean,
        onItemClickListener: () -> Unit
    ) {
        itemView.setOnClickListener { onItemClickListener() }

        val img = itemView.findViewById<ImageView>(ResourceIds.cardImage)
        // The image comes from the image argument's thumbnail, not from item.image.
        Glide.with(itemView.context).load(image.thumbnail).into(img)

        itemView.findViewById<TextView>(ResourceIds.labelText).text =
            item.labels.values?.getOrNull(0)?.text ?: ""
        itemView.findViewById<TextView>(ResourceIds.nameText).text =
            item.name

        val params = itemView.layoutParams as RecyclerView.LayoutParams
        // In dp: the first card gets start 24 and end 0, the last gets start 16 and end 24, and
        // the others get start 16 and end 0. Only the first card's start and the last card's end
        // carry edge padding.
        when {
            // This case is tested first, so a card that is both first and last gets start 24 and
            // end 0, with no trailing edge margin.
            isFirstOrSingle -> {
                params.marginStart = 24.dpToPx()
                params.marginEnd = 0
            }
            isLastOrSingle -> {
                params.marginStart = 16.dpToPx()
                params.marginEnd = 24.dpToPx()
            }
            else -> {
                params.marginStart = 16.dpToPx()
                params.marginEnd = 0
            }
        }
        itemView.layoutParams = params

        if (item.salePrice == null) {
            itemView.findViewById<TextView>(ResourceIds.salePriceText).visibility = View.GONE
            itemView.findViewById<TextView>(ResourceIds.salePriceText).text =
                ""
            // Setting 0 removes the strike-through and any other paint flags; the sale branch sets
            // the strike-through again.
            itemView.findViewById<TextView>(ResourceIds.priceText).paintFlags =
                0
        } else {
            itemView.findViewById<TextView>(ResourceIds.salePriceText).visibility =
                View.VISIBLE
            item.salePrice?.let {
                itemView.findViewById<TextView>(ResourceIds.salePriceText).text =
                    PriceFormatter(itemView.context).formatPrice(it)
            }
            itemView.findViewById<TextView>(ResourceIds.priceText).paintFlags =
                Paint.STRIKE_THRU_TEXT_FLAG
        }

        itemView.findViewById<TextView>(ResourceIds.priceText).text =
            PriceFormatter(itemView.context).formatPrice(item.price)
        // When a vendor name exists it is prefixed with a middle dot, for example " · Acme";
        // otherwise the text is cleared.
        itemView.findViewById<TextView>(ResourceIds.vendorText).text =
            item.vendor?.vendorName?.let { " · $it" } ?: ""
    }
}
