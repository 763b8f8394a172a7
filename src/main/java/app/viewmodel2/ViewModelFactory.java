/*
 * Builds the view models for a group of shopping screens from three inputs held in final fields: a
 * search service, a container-content settings object and a list-content source. create checks a
 * fixed list of candidate classes in order and builds the first one the requested class can be
 * assigned from. It passes each candidate only the inputs that candidate needs. For the base list
 * model it picks the search variant or the main variant by looking at the search keyword in
 * settings.
 */
package app.viewmodel2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

import app.viewmodel3.BaseListViewModel;
import app.viewmodel3.MainListViewModel;
import app.viewmodel3.SearchListViewModel;

import search.SearchService;
import search.ShoppingListContainerContent;
import search.ShoppingListContent;

public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final SearchService repository;
    private final ShoppingListContainerContent settings;
    private final ShoppingListContent source;

    /**
     * Only repository is checked, so a null repository throws here. Either content argument may be
     * null and is stored as given.
     */
    public ViewModelFactory(ShoppingListContent shoppingListContent, ShoppingListContainerContent shoppingListContainerContent, SearchService repository) {
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.source = shoppingListContent;
        this.settings = shoppingListContainerContent;
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        BaseViewModel viewModel;
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom is true when the requested class is the candidate or one of its
        // supertypes. A broad request therefore resolves to the first match in this chain, so
        // reordering the branches changes which model comes back.
        if (modelClass.isAssignableFrom(ShoppingMainPageViewModel.class)) {
            viewModel = new ShoppingMainPageViewModel(this.repository);
        } else if (modelClass.isAssignableFrom(ShoppingSearchPageViewModel.class)) {
            viewModel = new ShoppingSearchPageViewModel(this.repository);
        } else if (modelClass.isAssignableFrom(BaseListViewModel.class)) {
            boolean hasKeyword = false;
            ShoppingListContainerContent shoppingListContainerContent = this.settings;
            CharSequence keyword;
            // A null settings object, a null keyword and an empty keyword all leave hasKeyword
            // false. For example, keyword "" gives MainListViewModel, while keyword "tea" gives
            // SearchListViewModel.
            if (shoppingListContainerContent != null && (keyword = shoppingListContainerContent.getSearchKeyword()) != null && keyword.length() > 0) {
                hasKeyword = true;
            }
            viewModel = hasKeyword ? new SearchListViewModel(this.settings) : new MainListViewModel(this.settings);
        } else if (modelClass.isAssignableFrom(ShoppingListViewModel.class)) {
            viewModel = new ShoppingListViewModel(this.source, this.repository);
        } else {
            // A class that matches none of the five candidates ends here with an
            // IllegalArgumentException instead of returning null.
            if (!modelClass.isAssignableFrom(ShoppingOffersViewModel.class)) {
                throw new IllegalArgumentException("Unknown ViewModel class");
            }
            viewModel = new ShoppingOffersViewModel(this.repository);
        }
        // This is an unchecked cast; the assignability test that chose the branch is what ties
        // viewModel to T.
        return (T) viewModel;
    }
}
