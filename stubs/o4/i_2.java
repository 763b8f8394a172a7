// Adapter: R8's minified name for androidx.paging.PagedListAdapter (paging 2): B is getCurrentList, C is getItem, i is notifyItemChanged.
package o4;

import androidx.annotation.NonNull;
import androidx.paging.PagedList;
import androidx.paging.PagedListAdapter;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

public abstract class i_2<T, VH extends RecyclerView.ViewHolder> extends PagedListAdapter<T, VH> {
    protected i_2(@NonNull DiffUtil.ItemCallback<T> diffCallback) {
        super(diffCallback);
    }

    public PagedList<T> B() {
        return getCurrentList();
    }

    public T C(int position) {
        return getItem(position);
    }

    public final void i(int position) {
        notifyItemChanged(position);
    }
}
