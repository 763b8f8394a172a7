/*
 * Supplies saved-product pages to BaseSavedProductsDataSource by forwarding each request to
 * TalnoroApiClient.getShoppingSavedProducts and passing the continuation through, so the result
 * arrives on the caller's coroutine. The constructor rejects null arguments and hands the cache
 * manager to the superclass.
 */
package app.bookmarks.data;

import app.talnoro.api.TalnoroApiClient;
import bookmarks.ShoppingBookmarks;
import app.util.AppState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SearchRepository extends BaseSavedProductsDataSource {
    private final TalnoroApiClient apiClient;
    private final Function1<String, Unit> errorHandler;
    private final AppState cacheManager;

    public SearchRepository(
        TalnoroApiClient apiClient,
        AppState cacheManager,
        Function1<? super String, Unit> mError
    ) {
        super(null, cacheManager);
        Intrinsics.checkNotNullParameter(apiClient, "apiClient");
        Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
        Intrinsics.checkNotNullParameter(mError, "mError");
        this.apiClient = apiClient;
        this.cacheManager = cacheManager;
        // The same callback is stored in both errorHandler and errorCallback; the cast narrows the
        // wildcard parameter type to String.
        this.errorHandler = (Function1<String, Unit>) mError;
        this.errorCallback = (Function1<String, Unit>) mError;
    }

    @Override
    public Object fetchPage(String url, Continuation<? super Response<ShoppingBookmarks>> continuation) {
        return apiClient.getShoppingSavedProducts(url, continuation);
    }

    @Override
    public Object fetchFirstPage(Continuation<? super Response<ShoppingBookmarks>> continuation) {
        // The first page uses the same endpoint, with the fixed string "1" in place of a URL.
        return apiClient.getShoppingSavedProducts(
            "1", continuation);
    }

    private final Function1<String, Unit> errorCallback;
}
