package savedproducts;

import app.analytics.AnalyticsManager;

/**
 * Component contract that injects members into SavedProductsFragment, and the member injector that
 * puts its AnalyticsManager in place.
 */
public interface SavedProductsInjector {
    void inject(SavedProductsFragment fragment);

    static void injectViewModelFactory(SavedProductsFragment fragment, AnalyticsManager loggingManager) {
        fragment.viewModelFactory = loggingManager;
    }
}
