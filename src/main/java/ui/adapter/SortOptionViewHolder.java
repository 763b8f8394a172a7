/*
 * Binds a sort option name to a row; an empty string hides the layout instead of showing a label.
 */
package ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pb.editorial.ResourceIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SortOptionViewHolder extends RecyclerView.ViewHolder {

    public SortOptionViewHolder(View view) {
        super(view);
    }

    public final void bind(String sortOption, Function0<Unit> onItemClickListener) {
        ((LinearLayout) itemView.findViewById(ResourceIds.linearLayoutLayout))
                .setVisibility(sortOption.length() > 0 ? View.VISIBLE : View.GONE);
        // Listener and text are set only for a non-empty name; for an empty one they keep whatever
        // an earlier binding set while the layout stays hidden.
        if (sortOption.length() > 0) {
            itemView.setOnClickListener(view -> onItemClickListener.invoke());
            ((TextView) itemView.findViewById(ResourceIds.textViewSortName)).setText(sortOption);
        }
    }
}
