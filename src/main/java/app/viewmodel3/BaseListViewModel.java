/*
 * Holds the list of TagContent that observers read through items. Subclasses must build a
 * ShoppingListContent for a given list position.
 */
package app.viewmodel3;

import androidx.lifecycle.MutableLiveData;

import app.catalog.TagContent;
import app.viewmodel2.BaseViewModel;
import search.ShoppingListContent;

import java.util.List;

public abstract class BaseListViewModel extends BaseViewModel {

    private final MutableLiveData<List<TagContent>> items = new MutableLiveData<>();

    public final MutableLiveData<List<TagContent>> getItems() {
        return items;
    }

    public abstract ShoppingListContent createItem(int position);
}
