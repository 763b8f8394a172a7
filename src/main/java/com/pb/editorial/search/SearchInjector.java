/*
 * Declares the call through which SearchActivityComponentBase injects a SearchActivity via its
 * component.
 */
package com.pb.editorial.search;

public interface SearchInjector {
    void inject(SearchActivity searchActivity);
}
