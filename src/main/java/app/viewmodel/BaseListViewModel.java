/*
 * Base for view models that expose a list of addon items and a loading flag as LiveData.
 * Subclasses decide how loadData and refreshData update them.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.viewmodel2.BaseViewModel;

import app.addon.AddonItem;

public abstract class BaseListViewModel extends BaseViewModel {
   /**
    * Both start with no value, so observers receive nothing until a subclass sets one.
    */
   private final MutableLiveData<List<AddonItem>> items = new MutableLiveData<>();
   private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

   public final MutableLiveData<List<AddonItem>> getItems() {
      return this.items;
   }

   public final MutableLiveData<Boolean> getLoading() {
      return this.loading;
   }

   public abstract void loadData();

   public abstract void refreshData();
}
