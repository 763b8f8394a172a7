/*
 * Builds the bookmark and saved-products view models for ViewModelProvider, handing each the one
 * BookmarksRepository given to the constructor.
 */
package ui.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import bookmarks2.BookmarksViewModel;

import app.bookmarks.data.BookmarksRepository;

import savedproducts.SavedProductsViewModel;

public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final BookmarksRepository repository;

    public ViewModelFactory(BookmarksRepository repository) {
        super();
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom also matches a requested supertype of a known view model, checked in
        // this order; any other class throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(BookmarksViewModel.class)) {
            return (T) new BookmarksViewModel(repository);
        } else if (modelClass.isAssignableFrom(SavedProductsViewModel.class)) {
            return (T) new SavedProductsViewModel(repository);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
    }
}
