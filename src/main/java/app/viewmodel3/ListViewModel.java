/*
 * Turns the navigation arguments into the list of tag sections shown to the user. The constructor
 * sets empty defaults and then, if arguments exist, copies the non-null tags and the product page
 * from them. Results are published to the items LiveData through setResults, and subclasses read
 * them by position in createItem. Null arguments leave results empty and items unset.
 */
package app.viewmodel3;

import app.catalog.ProductPage;
import app.catalog.TagCollection;
import app.catalog.TagContent;
import search.ShoppingListContainerContent;

import java.util.ArrayList;
import java.util.List;

public abstract class ListViewModel extends BaseListViewModel {

    private final ShoppingListContainerContent arguments;
    private TagCollection filter;
    private List<TagContent> results;
    private ProductPage pagination;

    public ListViewModel(ShoppingListContainerContent arguments) {
        this.arguments = arguments;
        filter = new TagCollection();
        results = kotlin.collections.CollectionsKt.emptyList();
        pagination = new ProductPage();
        // This runs after the defaults are set. With null arguments, results stay an empty list
        // and items is never given a value.
        applyArguments();
    }

    public final void setResults(List<TagContent> list) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, "value");
        this.results = list;
        // Every assignment is pushed to observers through setValue, which LiveData requires to be
        // called on the main thread.
        getItems().setValue(results);
    }

    public final ProductPage getPagination() {
        return this.pagination;
    }

    public final List<TagContent> getResults() {
        return this.results;
    }

    /**
     * Tags are added in a fixed order and null tags are skipped. For example, if only all and
     * shoes are present, the list is [all, shoes], so a position no longer matches a fixed tag.
     */
    private List<TagContent> collectResults(TagCollection tagCollection) {
        List<TagContent> list = new ArrayList<>();
        TagContent tagContent = tagCollection.getAll();
        if (tagContent != null) {
            list.add(tagContent);
        }

        TagContent tagContent2 = tagCollection.getAccessories();
        if (tagContent2 != null) {
            list.add(tagContent2);
        }

        TagContent tagContent3 = tagCollection.getBags();
        if (tagContent3 != null) {
            list.add(tagContent3);
        }

        TagContent tagContent4 = tagCollection.getClothing();
        if (tagContent4 != null) {
            list.add(tagContent4);
        }

        TagContent tagContent5 = tagCollection.getJewelry();
        if (tagContent5 != null) {
            list.add(tagContent5);
        }

        TagContent tagContent6 = tagCollection.getLingerie();
        if (tagContent6 != null) {
            list.add(tagContent6);
        }

        TagContent tagContent7 = tagCollection.getMakeup();
        if (tagContent7 != null) {
            list.add(tagContent7);
        }

        TagContent tagContent8 = tagCollection.getShoes();
        if (tagContent8 != null) {
            list.add(tagContent8);
        }

        TagContent tagContent9 = tagCollection.getSkincare();
        if (tagContent9 != null) {
            list.add(tagContent9);
        }

        TagContent tagContent10 = tagCollection.getWatch();
        if (tagContent10 != null) {
            list.add(tagContent10);
        }

        return list;
    }

    private void applyArguments() {
        ShoppingListContainerContent shoppingListContainerContent = this.arguments;
        if (shoppingListContainerContent != null) {
            applyFilter(shoppingListContainerContent.getTag());
            // The pagination default is replaced by whatever the arguments hold for the product
            // page.
            this.pagination = shoppingListContainerContent.getProduct();
        }
    }

    private void applyFilter(TagCollection tagCollection) {
        this.filter = tagCollection;
        setResults(collectResults(tagCollection));
    }
}
