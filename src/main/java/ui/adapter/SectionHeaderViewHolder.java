/*
 * Binds one selectable option of SelectionBottomSheet to a row. The display text is bold and the
 * check image is shown only when the item is selected. A tap anywhere on the row calls the
 * supplied callback.
 */
package ui.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pb.editorial.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import shopping.SelectionBottomSheet;

public final class SectionHeaderViewHolder extends RecyclerView.ViewHolder {

    public SectionHeaderViewHolder(View view) {
        super(view);
    }

    public final void bind(SelectionBottomSheet.Item item, Function0<Unit> onItemClickListener) {
        // Replaced on each bind, so a recycled row fires only its latest item's callback.
        itemView.setOnClickListener(view -> onItemClickListener.invoke());

        ((TextView) itemView.findViewById(ResourceIds.textViewTitle)).setText(item.getDisplay());
        ((TextView) itemView.findViewById(ResourceIds.textViewTitle))
                .setTypeface(null, item.isSelected() ? Typeface.BOLD : Typeface.NORMAL);
        ((ImageView) itemView.findViewById(ResourceIds.imageViewSelected))
                .setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
    }
}
