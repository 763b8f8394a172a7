/*
 * Tells a paged list which article rows match between two list versions. Both checks compare only
 * the article id, so an item whose id is unchanged counts as having the same contents whatever its
 * other fields hold.
 */
package app.articles.view;

import androidx.recyclerview.widget.DiffUtil;

import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleDiffCallback extends DiffUtil.ItemCallback<TalnoroArticleResponse> {
   @Override
   public boolean areItemsTheSame(TalnoroArticleResponse oldItem, TalnoroArticleResponse newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      boolean same;
      if (oldItem.getId() == newItem.getId()) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }

   @Override
   public boolean areContentsTheSame(TalnoroArticleResponse oldItem, TalnoroArticleResponse newItem) {
      Intrinsics.checkNotNullParameter(oldItem, "oldItem");
      Intrinsics.checkNotNullParameter(newItem, "newItem");
      boolean same;
      // This is the same id test as in areItemsTheSame, so two items with equal ids are always
      // reported as having equal contents.
      if (oldItem.getId() == newItem.getId()) {
         same = true;
      } else {
         same = false;
      }

      return same;
   }
}
