/*
 * Builds list items for the main destination and never passes a search query.
 */
package app.viewmodel3;

import app.catalog.TagContent;
import search.ShoppingListContainerContent;
import search.ShoppingListContent;
import shopping.ShoppingDestination;

public final class MainListViewModel extends ListViewModel {

    private final ShoppingListContainerContent arguments;

    public MainListViewModel(ShoppingListContainerContent arguments) {
        super(arguments);
        this.arguments = arguments;
    }

    @Override
    public ShoppingListContent createItem(int i) {
        // Only position 0 carries the pagination page. The position must be within results, or
        // List.get throws.
        ShoppingListContent shoppingListContent = new ShoppingListContent(ShoppingDestination.Main,
                (TagContent) getResults().get(i),
                i == 0 ? getPagination() : null,
                "");
        return shoppingListContent;
    }
}
