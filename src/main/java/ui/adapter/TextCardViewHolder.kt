/*
 * Binds an offer card into a RecyclerView item view. When the offer has no image URL, bind shows
 * the title text; otherwise it shows the image loaded by Glide. The subtitle is always filled, and
 * the margins come from the position flags.
 */
package ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.catalog.Offer
import app.util.dpToPx
import com.bumptech.glide.Glide
import com.pb.editorial.ResourceIds

class TextCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    fun bind(
        item: Offer,
        isFirstOrSingle: Boolean,
        isLastOrSingle: Boolean,
        onClickListener: () -> Unit,
    ) {
        itemView.setOnClickListener { onClickListener() }
        // True when the image is null or its URL is null or empty; it decides which of the title
        // and image views is visible.
        val isNoImageWithCTA = item.image?.url.isNullOrEmpty()
        itemView.findViewById<TextView>(ResourceIds.titleText).visibility =
            if (isNoImageWithCTA) View.VISIBLE else View.GONE
        itemView.findViewById<ImageView>(ResourceIds.offerImage).visibility =
            if (isNoImageWithCTA) View.GONE else View.VISIBLE
        if (isNoImageWithCTA) {
            itemView.findViewById<TextView>(ResourceIds.titleText).text =
                item.title
        } else {
            Glide.with(itemView.context).load(item.image?.url)
                .into(itemView.findViewById<ImageView>(ResourceIds.offerImage))

        }
        itemView.findViewById<TextView>(ResourceIds.subtitleText).text =
            item.subtitle

        val params = itemView.layoutParams as RecyclerView.LayoutParams
        // End margin is reset before the branch because only the last card sets it, to 24dp. This
        // keeps a recycled view from keeping a stale end margin.
        params.marginEnd = 0
        when {
            // A card that is both first and last matches here and gets start 24dp with end 0.
            isFirstOrSingle -> {
                params.marginStart = 24.dpToPx()
            }

            isLastOrSingle -> {
                params.marginStart = 16.dpToPx()
                params.marginEnd = 24.dpToPx()
            }

            else -> {
                params.marginStart = 16.dpToPx()
            }
        }
        itemView.layoutParams = params
    }
}
