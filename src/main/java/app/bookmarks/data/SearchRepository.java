package app.bookmarks.data;

import api.ApiClient;
import app.response.SavedProductsResponse;
import app.util.AppState;
import kotlin.jvm.functions.Function1;
import em.Intrinsics;
import retrofit2.Response;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Saved-products data source whose pages come from the shopping saved-products endpoint.
 */
public final class SearchRepository extends BaseSavedProductsDataSource {
    private final ApiClient apiClient;
    private final Function1<String, Unit> errorHandler;
    private final AppState cacheManager;

    public SearchRepository(
        ApiClient apiClient,
        AppState cacheManager,
        Function1<? super String, Unit> mError
    ) {
        super(null, cacheManager, 1, null);
        Intrinsics.i(apiClient, "apiClient");
        Intrinsics.i(cacheManager, "cacheManager");
        Intrinsics.i(mError, "mError");
        this.apiClient = apiClient;
        this.cacheManager = cacheManager;
        this.errorHandler = (Function1<String, Unit>) mError;
        // errorHandler and errorCallback always hold the same function.
        this.errorCallback = (Function1<String, Unit>) mError;
    }

    @Override
    public Object fetchPage(String url, Continuation<? super Response<SavedProductsResponse>> continuation) {
        // Later pages are fetched by the URL the caller passes.
        return apiClient.getShoppingSavedProducts(url, continuation);
    }

    @Override
    public Object fetchFirstPage(Continuation<? super Response<SavedProductsResponse>> continuation) {
        // Kotlin default mask 1 leaves the url argument at its default, so the first page needs no
        // URL.
        return ApiClient.getShoppingSavedProducts$default(
            apiClient, null, continuation, 1, null);
    }

    private final Function1<String, Unit> errorCallback;
}
