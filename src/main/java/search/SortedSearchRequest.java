/*
 * Pages through the main shopping listing in one sort order. fetchInitialPage asks
 * getShoppingMainPage for page "1", and fetchPage asks for the token it is given. Both pass the
 * stored sort key and value. The filter and cache manager are handed to
 * ShoppingListPageDataSource.
 */
package search;

import app.talnoro.api.TalnoroApiClient;
import app.catalog.ProductPage;
import app.catalog.ShoppingListResponse;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import kotlin.Unit;
import app.util.AppState;
import kotlin.coroutines.Continuation;

public final class SortedSearchRequest extends ShoppingListPageDataSource {
    private final String sortByKey;
    private final String sortByValue;
    private final ProductPage filter;
    private final TalnoroApiClient apiClient;
    private final AppState cacheManager;
    private final Function1<String, Unit> onError;
    private final Function1<String, Unit> onErrorCallback;

    /**
     * filter is not null-checked, so it may be null. The check labels differ from the parameter
     * names: a null onError is reported as mError.
     */
    public SortedSearchRequest(String sortByKey, String sortByValue, ProductPage filter, TalnoroApiClient apiClient,
                            AppState cacheManager, Function1<? super String, Unit> onError) {
        // super must come first, so the base class receives its arguments before the checks below
        // run.
        super(filter, cacheManager);
        Intrinsics.checkNotNullParameter(sortByKey, "mSortByKey");
        Intrinsics.checkNotNullParameter(sortByValue, "mSortByValue");
        Intrinsics.checkNotNullParameter(apiClient, "apiClient");
        Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
        Intrinsics.checkNotNullParameter(onError, "mError");
        this.sortByKey = sortByKey;
        this.sortByValue = sortByValue;
        this.filter = filter;
        this.apiClient = apiClient;
        this.cacheManager = cacheManager;
        this.onError = (Function1<String, Unit>) onError;
        this.onErrorCallback = (Function1<String, Unit>) onError;
    }

    @Override
    public Object fetchPage(String pageToken, Continuation<? super Response<ShoppingListResponse>> continuation) {
        // The token comes from the caller of fetchPage; this class keeps no paging position of its
        // own.
        return apiClient.getShoppingMainPage(pageToken, sortByKey, sortByValue, continuation);
    }

    @Override
    public Object fetchInitialPage(Continuation<? super Response<ShoppingListResponse>> continuation) {
        // Same call as fetchPage with the first token "1".
        return apiClient.getShoppingMainPage("1", sortByKey, sortByValue, continuation);
    }
}
