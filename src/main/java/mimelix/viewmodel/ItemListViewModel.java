/*
 * Exposes the repository's navigation list as LiveData and loads it once, in the constructor. The
 * value is set synchronously with setValue, so the view model must be constructed on the main
 * thread, and the list is not refreshed afterward.
 */
package mimelix.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.config.Navigation;
import app.feed.AddonRequestManager;
import app.viewmodel2.BaseViewModel;

import java.util.List;

/**
 * @heading: ItemListViewModel
 * @description: This ViewModel holds the list of navigation items loaded from the repository.
 */

public final class ItemListViewModel extends BaseViewModel {

    private final AddonRequestManager repository;

    private final MutableLiveData<List<Navigation>> items;

    public ItemListViewModel(AddonRequestManager repository) {
        this.repository = repository;
        this.items = new MutableLiveData<>();

        loadItems();
    }

    private void loadItems() {
        List<Navigation> articleCategories = repository.getNavigation();
        items.setValue(articleCategories);
    }

    public MutableLiveData<List<Navigation>> getItems() {
        return items;
    }
}
