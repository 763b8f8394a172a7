/*
 * Pages through a category listing addressed by a URL. fetchInitialPage requests page "1", and
 * fetchPage requests the token it is given. Both pass the URL and the stored sort key and value to
 * getShoppingCategory. This type takes no filter.
 */
package search;

import app.talnoro.api.TalnoroApiClient;
import app.catalog.ShoppingListResponse;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import kotlin.Unit;
import app.util.AppState;
import kotlin.coroutines.Continuation;

public final class UrlSearchRequest extends ShoppingListPageDataSource {
    private final String url;
    private final String sortByKey;
    private final String sortByValue;
    private final TalnoroApiClient apiClient;
    private final AppState cacheManager;
    private final Function1<String, Unit> onError;
    private final Function1<String, Unit> onErrorCallback;

    public UrlSearchRequest(String url, String sortByKey, String sortByValue, TalnoroApiClient apiClient,
                         AppState cacheManager, Function1<? super String, Unit> onError) {
        // Passes null as the filter, so the base class sees no product filter for URL listings.
        // Only the cache manager is shared.
        super(null, cacheManager);
        // These checks run after super, so a null cacheManager has already reached the base
        // constructor.
        Intrinsics.checkNotNullParameter(url, "mUrl");
        Intrinsics.checkNotNullParameter(sortByKey, "mSortByKey");
        Intrinsics.checkNotNullParameter(sortByValue, "mSortByValue");
        Intrinsics.checkNotNullParameter(apiClient, "apiClient");
        Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
        Intrinsics.checkNotNullParameter(onError, "mError");
        this.url = url;
        this.sortByKey = sortByKey;
        this.sortByValue = sortByValue;
        this.apiClient = apiClient;
        this.cacheManager = cacheManager;
        this.onError = (Function1<String, Unit>) onError;
        this.onErrorCallback = (Function1<String, Unit>) onError;
    }

    @Override
    public Object fetchPage(String pageToken, Continuation<? super Response<ShoppingListResponse>> continuation) {
        // The URL is sent on every page request, so later pages stay within the same category.
        return apiClient.getShoppingCategory(this.url, pageToken, sortByKey, sortByValue, continuation);
    }

    @Override
    public Object fetchInitialPage(Continuation<? super Response<ShoppingListResponse>> continuation) {
        // Same request as fetchPage with the first token "1".
        return apiClient.getShoppingCategory(this.url, "1", sortByKey, sortByValue, continuation);
    }
}
