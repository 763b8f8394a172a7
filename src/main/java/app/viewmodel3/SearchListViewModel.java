/*
 * Builds list items for the search destination and carries the search keyword taken from the
 * arguments.
 */
package app.viewmodel3;

import app.catalog.TagContent;
import search.ShoppingListContainerContent;
import search.ShoppingListContent;
import shopping.ShoppingDestination;

public final class SearchListViewModel extends ListViewModel {

    private final ShoppingListContainerContent arguments;
    private String query;

    public SearchListViewModel(ShoppingListContainerContent arguments) {
        super(arguments);
        this.arguments = arguments;
        // By this point the superclass constructor has already applied the tags and pagination
        // through its own private method. This class then sets the query separately.
        this.query = "";
        applyArguments();
    }

    @Override
    public ShoppingListContent createItem(int i) {
        // As in the main list, only the first item gets the pagination page.
        return new ShoppingListContent(ShoppingDestination.Search,
                (TagContent) getResults().get(i),
                i == 0 ? getPagination() : null,
                query);
    }

    private void applyArguments() {
        ShoppingListContainerContent shoppingListContainerContent = this.arguments;
        String searchKeyword = "";
        if (shoppingListContainerContent != null) {
            String searchKeyword2 = shoppingListContainerContent.getSearchKeyword();
            if (searchKeyword2 != null) {
                searchKeyword = searchKeyword2;
            }
        }
        // Null arguments or a null keyword both leave the query as an empty string.
        this.query = searchKeyword;
    }
}
