/*
 * Binds one catalog card with favourite support into a recycled RecyclerView item view. bind
 * attaches the click handler, sets the horizontal margins from the position flags and spacing
 * values, loads the image, and fills the label, name and price texts. It then shows or hides the
 * favourite button. Each call rewrites every view it touches, so no state carries over from the
 * item the view showed before.
 */
package ui.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.CardItem
import app.util.dpToPx
import com.bumptech.glide.Glide
import com.pb.editorial.ResourceIds
import shopping.PriceFormatter

class FavoriteCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(
        item: CardItem,
        onItemClickListener: () -> Unit,
        onFavoriteClickListener: (() -> Unit)?,
        isFirstOrSingle: Boolean = false,
        isLastOrSingle: Boolean = false,
        useConsistentSpacing: Boolean = false,
        spacing: Int = 0,
        edgePadding: Int = 0,
        showFavoriteButton: Boolean = true,
    ) {
        itemView.setOnClickListener { onItemClickListener() }

        // The cast assumes the view is laid out by a RecyclerView; any other LayoutParams type
        // throws ClassCastException.
        val params = itemView.layoutParams as RecyclerView.LayoutParams
        // Margins in dp before dpToPx: with useConsistentSpacing, spacing=16 and edgePadding=24,
        // the first card gets start 24 and end 8, a middle card 8 and 8, and the last card 8 and
        // 24. Spacing is divided as an integer, so 15 gives 7 on each side.
        when {
            useConsistentSpacing -> {
                when {
                    // This case is tested first, so a card that is both first and last gets
                    // edgePadding at the start and only spacing/2 at the end.
                    isFirstOrSingle -> {
                        params.marginStart = edgePadding.dpToPx()
                        params.marginEnd = (spacing / 2).dpToPx()
                    }

                    isLastOrSingle -> {
                        params.marginStart = (spacing / 2).dpToPx()
                        params.marginEnd = edgePadding.dpToPx()
                    }

                    else -> {
                        params.marginStart = (spacing / 2).dpToPx()
                        params.marginEnd = (spacing / 2).dpToPx()
                    }
                }
            }
            else -> {
                // Without consistent spacing the position flags are ignored and every card gets
                // spacing/2 on both sides.
                params.marginStart = (spacing / 2).dpToPx()
                params.marginEnd = (spacing / 2).dpToPx()
            }
        }
        // Assigning the params back makes the view request a new layout with the changed margins.
        itemView.layoutParams = params

        // Load image
        val img = itemView.findViewById<ImageView>(ResourceIds.cardImage)
        Glide.with(itemView.context).load(item.image?.url).into(img)

        // Shows the first label, or an empty string when there are no labels or the list is empty.
        itemView.findViewById<TextView>(ResourceIds.labelText).text =
            item.labels.values?.getOrNull(0)?.text ?: ""
        itemView.findViewById<TextView>(ResourceIds.nameText).text =
            item.name

        // Both branches set visibility, text and paint flags, because a recycled view may still
        // hold a previous item's sale state.
        if (item.salePrice == null) {
            itemView.findViewById<TextView>(ResourceIds.salePriceText).visibility = View.GONE
            itemView.findViewById<TextView>(ResourceIds.salePriceText).text =
                ""
            // Setting 0 removes the strike-through and clears every other paint flag on the price
            // text.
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

        // Show/hide favorite button
        if (showFavoriteButton) {
            itemView.findViewById<ImageView>(ResourceIds.favoriteButton).visibility = View.VISIBLE
            // The activated state follows item.isBookmarked, so the drawable can switch between
            // its saved and unsaved looks.
            itemView.findViewById<ImageView>(ResourceIds.favoriteButton).isActivated =
                item.isBookmarked
            // When no favourite callback is passed, tapping the button does nothing.
            itemView.findViewById<ImageView>(ResourceIds.favoriteButton)
                .setOnClickListener { onFavoriteClickListener?.invoke() }
        } else {
            itemView.findViewById<ImageView>(ResourceIds.favoriteButton).visibility = View.GONE
        }
    }
}
