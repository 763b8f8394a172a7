/*
 * Shows a list of catalog cards, one FavoriteCardViewHolder per item, each inflated from a single
 * cell layout. The list is stored as passed, not copied, and it is read by position for the count,
 * for binding and inside the click actions. Any change to it must therefore be followed by a
 * notify call such as refreshItem. Binding tells the holder whether the card is first or last and
 * whether a secondary action exists. An optional dp width fixes each cell's width.
 */
package app.articles.view;

import app.util.CrashlyticsLogKt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.catalog.CardItem;

import dm.a_2;
import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import java.util.List;

import kotlin.Unit;

import ui.adapter.FavoriteCardViewHolder;

public final class ShoppingListingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
   private final Context context;
   private final List<CardItem> data;
   private final l_2<CardItem, Unit> onItemClickListener;
   /**
    * It may be null, since it is not null-checked. When it is null, the secondary action does
    * nothing and the holder is told that no secondary action exists.
    */
   private final l_2<CardItem, Unit> onSecondaryClickListener;
   /**
    * The width in dp applies to every cell. Null keeps the width that the layout file gives.
    */
   private final Integer itemWidth;

   public ShoppingListingAdapter(Context context, List<CardItem> data, l_2<? super CardItem, Unit> onItemClickListener, l_2<? super CardItem, Unit> onSecondaryClickListener, Integer itemWidth) {
      super();
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(data, "data");
      Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
      this.context = context;
      this.data = data;
      this.onItemClickListener = (l_2<CardItem, Unit>) onItemClickListener;
      this.onSecondaryClickListener = (l_2<CardItem, Unit>) onSecondaryClickListener;
      this.itemWidth = itemWidth;
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      final class ItemClickAction extends t_2 implements a_2 {
         ItemClickAction() {
            super(0);
         }

         /**
          * The item is read by the position captured at bind, not kept as an object. So the list
          * must not change at that position without a rebind, or the tap reports a different card.
          */
         public final void invokeAction() {
            l_2<CardItem, Unit> listener = ShoppingListingAdapter.this.onItemClickListener;
            CardItem item = ShoppingListingAdapter.this.data.get(position);
            listener.invoke(item);
         }

         @Override
         public Object w() {
            this.invokeAction();
            return Unit.INSTANCE;
         }
      }
      final class SecondaryClickAction extends t_2 implements a_2 {
         SecondaryClickAction() {
            super(0);
         }

         public final void invokeAction() {
            l_2<CardItem, Unit> secondAction = ShoppingListingAdapter.this.onSecondaryClickListener;
            if (secondAction != null) {
               CardItem item = ShoppingListingAdapter.this.data.get(position);
               secondAction.invoke(item);
            }

         }

         @Override
         public Object w() {
            this.invokeAction();
            return Unit.INSTANCE;
         }
      }
      FavoriteCardViewHolder cardHolder = (FavoriteCardViewHolder) holder;
      CardItem cardItem = this.data.get(position);
      ItemClickAction itemClickAction = new ItemClickAction();
      SecondaryClickAction secondaryClickAction = new SecondaryClickAction();
      boolean isFirst;
      // With a single item, position 0 is both first and last, since getItemCount() - 1 is also 0.
      if (position == 0) {
         isFirst = true;
      } else {
         isFirst = false;
      }

      boolean isLast;
      if (position == this.getItemCount() - 1) {
         isLast = true;
      } else {
         isLast = false;
      }

      boolean hasSecondaryAction;
      if (this.onSecondaryClickListener != null) {
         hasSecondaryAction = true;
      } else {
         hasSecondaryAction = false;
      }

      cardHolder.bind(cardItem, itemClickAction, secondaryClickAction, isFirst, isLast, true, 16, 24, hasSecondaryAction);
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // Inflates with the adapter's stored context rather than the parent's context.
      View view = LayoutInflater.from(this.context).inflate(com.pb.editorial.R.layout.cell_shopping_listing, parent, false);
      Integer width = this.itemWidth;
      if (width != null) {
         // Only the width is fixed, converted from itemWidth by dpToPx. The -2 is
         // LayoutParams.WRAP_CONTENT, so the height still follows the content.
         int widthPx = CrashlyticsLogKt.dpToPx(width);
         RecyclerView.LayoutParams layoutParam = new RecyclerView.LayoutParams(widthPx, -2);
         view.setLayoutParams(layoutParam);
      }

      Intrinsics.checkNotNullExpressionValue(view, "view");
      return new FavoriteCardViewHolder(view);
   }

   /**
    * indexOf uses CardItem.equals and returns the first match, so a duplicate further down the
    * list is not refreshed.
    */
   public final void refreshItem(CardItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      List<CardItem> items = this.data;
      int index = items.indexOf(item);
      this.notifyItemChanged(index);
   }

   @Override
   public int getItemCount() {
      return this.data.size();
   }
}
