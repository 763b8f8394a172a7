package shopping.ui

import androidx.recyclerview.widget.DiffUtil
import app.catalog.CardItem

/** Product cards are the same item when their ids match; a changed name, price or bookmark redraws the card. */
class ItemDiffCallback : DiffUtil.ItemCallback<CardItem>() {
    override fun areItemsTheSame(oldItem: CardItem, newItem: CardItem): Boolean = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: CardItem, newItem: CardItem): Boolean =
        oldItem.name == newItem.name && oldItem.price == newItem.price &&
            oldItem.salePrice == newItem.salePrice && oldItem.isBookmarked == newItem.isBookmarked
}
