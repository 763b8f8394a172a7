/*
 * Binds paged articles into rows and diffs each new page with ArticleDiffCallback. Every row is
 * inflated from one of two layouts, chosen once by the compact flag. At bind time the adapter
 * wraps each of the three listeners in a zero-argument action that holds that row's article. It
 * passes these actions, the badge flag and the label-colour callback to ArticleViewHolder.bind.
 * refreshItem lets a caller force a single row to rebind after an article changes.
 */
package app.articles.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;

import dm.a_2;
import dm.l_2;
import dm.q_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import java.util.AbstractList;

import kotlin.Unit;

/**
 * Each row shows one TalnoroArticleResponse. Row taps, bookmark taps and share taps go to the three
 * listeners. The row layout is fixed when the adapter is built.
 */
public final class ArticleListAdapter extends androidx.paging.PagedListAdapter<TalnoroArticleResponse, RecyclerView.ViewHolder> {
   private final l_2<TalnoroArticleResponse, Unit> onItemClickListener;
   private final l_2<TalnoroArticleResponse, Unit> onBookmarkClickListener;
   private final l_2<TalnoroArticleResponse, Unit> onShareClickListener;
   /**
    * It is handed unchanged to every bind call along with the label TextView that the view holder
    * owns.
    */
   private final q_2<TextView, String, String, Unit> setCateLabelColor;
   private final boolean showBadge;
   private final boolean compact;
   /**
    * It is resolved once in the constructor, so every row of one adapter uses the same layout, and
    * onCreateViewHolder ignores viewType.
    */
   private final int layoutId;

   public ArticleListAdapter(l_2<? super TalnoroArticleResponse, Unit> onItemClickListener, l_2<? super TalnoroArticleResponse, Unit> onBookmarkClickListener, l_2<? super TalnoroArticleResponse, Unit> onShareClickListener, q_2<? super TextView, ? super String, ? super String, Unit> setCateLabelColor, boolean compact, boolean showBadge) {
      super(new ArticleDiffCallback());
      Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
      Intrinsics.checkNotNullParameter(onBookmarkClickListener, "onBookmarkClickListener");
      Intrinsics.checkNotNullParameter(onShareClickListener, "onShareClickListener");
      Intrinsics.checkNotNullParameter(setCateLabelColor, "setCateLabelColor");
      // These unchecked casts narrow the wildcard types. A listener that accepts any supertype of
      // the article still accepts every article passed to it.
      this.onItemClickListener = (l_2<TalnoroArticleResponse, Unit>) onItemClickListener;
      this.onBookmarkClickListener = (l_2<TalnoroArticleResponse, Unit>) onBookmarkClickListener;
      this.onShareClickListener = (l_2<TalnoroArticleResponse, Unit>) onShareClickListener;
      this.setCateLabelColor = (q_2<TextView, String, String, Unit>) setCateLabelColor;
      this.compact = compact;
      this.showBadge = showBadge;
      this.layoutId = compact ? com.pb.editorial.R.layout.article_list_item_compact : com.pb.editorial.R.layout.article_list_item;
   }

   /**
    * Finds the item's position in the current page list using equals, then rebinds that row. If no
    * list is loaded yet, nothing happens.
    */
   public final void refreshItem(TalnoroArticleResponse item) {
      Intrinsics.checkNotNullParameter(item, "item");
      AbstractList list = this.getCurrentList();
      if (list != null) {
         int index = list.indexOf(item);
         this.notifyItemChanged(index);
      }
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      Intrinsics.checkNotNullParameter(holder, "holder");
      // getItem gives null for a paging placeholder that is not yet loaded. Such a row is left
      // untouched and keeps whatever it showed last.
      TalnoroArticleResponse article = this.getItem(position);
      if (article != null) {
         // Each action captures this row's article object at bind time. A later tap therefore
         // reports that article, even if positions in the list have shifted since.
         final class ItemClickAction extends t_2 implements a_2 {
            ItemClickAction() {
               super(0);
            }

            public final void invokeAction() {
               onItemClickListener.invoke(article);
            }

            @Override
            public Object w() {
               this.invokeAction();
               return Unit.INSTANCE;
            }
         }
         final class BookmarkClickAction extends t_2 implements a_2 {
            BookmarkClickAction() {
               super(0);
            }

            public final void invokeAction() {
               onBookmarkClickListener.invoke(article);
            }

            @Override
            public Object w() {
               this.invokeAction();
               return Unit.INSTANCE;
            }
         }
         final class ShareClickAction extends t_2 implements a_2 {
            ShareClickAction() {
               super(0);
            }

            public final void invokeAction() {
               onShareClickListener.invoke(article);
            }

            @Override
            public Object w() {
               this.invokeAction();
               return Unit.INSTANCE;
            }
         }
         ((ArticleViewHolder) holder).bind(article, this.showBadge, new ItemClickAction(), new BookmarkClickAction(), new ShareClickAction(), this.setCateLabelColor, false, false, false);
      }

   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      // The parent is passed only to supply layout params. The view is not attached here, because
      // RecyclerView attaches it itself.
      View view = LayoutInflater.from(parent.getContext()).inflate(this.layoutId, parent, false);
      Intrinsics.checkNotNullExpressionValue(view, "from(parent.context).inf…(layoutId, parent, false)");
      return new ArticleViewHolder(view);
   }
}
