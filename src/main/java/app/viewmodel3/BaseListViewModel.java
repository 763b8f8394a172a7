package app.viewmodel3;

import androidx.lifecycle.a0_2;

import app.catalog.TagContent;
import app.viewmodel2.BaseViewModel;
import search.ShoppingListContent;

import java.util.List;

public abstract class BaseListViewModel extends BaseViewModel {

    private final a0_2<List<TagContent>> items = new a0_2<>();

    public final a0_2<List<TagContent>> getItems() {
        return items;
    }

    public abstract ShoppingListContent createItem(int position);
}
