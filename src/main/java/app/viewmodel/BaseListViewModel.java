package app.viewmodel;

import androidx.lifecycle.a0_2;

import java.util.List;

import app.viewmodel2.BaseViewModel;

import app.addon.AddonItem;

/**
 * Subclasses define how items are loaded and refreshed. Both getters return the same instance each
 * time.
 */
public abstract class BaseListViewModel extends BaseViewModel {
   private final a0_2<List<AddonItem>> items = new a0_2<>();
   private final a0_2<Boolean> loading = new a0_2<>();

   public final a0_2<List<AddonItem>> getItems() {
      return this.items;
   }

   public final a0_2<Boolean> getLoading() {
      return this.loading;
   }

   public abstract void loadData();

   public abstract void refreshData();
}
