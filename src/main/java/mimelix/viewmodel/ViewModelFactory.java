/*
 * Creates one of three view models and passes each the constructor arguments it needs from the
 * bundle and the two repositories held here. create tests the requested class against each model
 * in a fixed order and throws IllegalArgumentException for any class that matches none.
 */
package mimelix.viewmodel;

import android.os.Bundle;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.bookmarks.data.BookmarksRepository;
import app.feed.AddonRequestManager;
import app.viewmodel2.BaseViewModel;

/**
 * @heading: ViewModelFactory
 *
 * This ViewModelFactory class is responsible for creating the ViewModel instances.
 * It is used to inject dependencies into the ViewModels.
 *
 */

public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private final Bundle bundle;
    private final AddonRequestManager repository;

    private final BookmarksRepository bookmarkRepository;

    public ViewModelFactory(Bundle bundle, AddonRequestManager repository, BookmarksRepository bookmarkRepository) {
        this.bundle = bundle;
        this.repository = repository;
        this.bookmarkRepository = bookmarkRepository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        final BaseViewModel viewModel;

        // isAssignableFrom is also true when modelClass is a supertype of the tested class, so a
        // request for a shared supertype such as BaseViewModel matches this first test and gets an
        // ItemListViewModel. The order of these checks therefore decides such requests.
        if (modelClass.isAssignableFrom(ItemListViewModel.class)) {
            viewModel = new ItemListViewModel(repository);
        } else if (modelClass.isAssignableFrom(MimeLixHomePageViewModel.class)) {
            viewModel = new MimeLixHomePageViewModel(bundle, repository, bookmarkRepository);
        } else if (modelClass.isAssignableFrom(MimeLixArticlesViewModel.class)) {
            viewModel = new MimeLixArticlesViewModel(bundle, repository);
        } else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }

        //noinspection unchecked
        return (T) viewModel;
    }
}
