/*
 * Pages through keyword search results for ShoppingListPageDataSource. fetchInitialPage requests
 * page token "1", and fetchPage requests whatever token it is given. Both forward the keyword,
 * category, sort key and sort value to getShoppingSearch and return that suspend call's result.
 * The filter and cache manager go to the base class.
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

public final class KeywordSearchRequest extends ShoppingListPageDataSource {
    private final String keyword;
    private final String category;
    private final String sortByKey;
    private final String sortByValue;
    private final ProductPage filter;
    private final TalnoroApiClient apiClient;
    private final AppState cacheManager;
    private final Function1<String, Unit> onError;
    private final Function1<String, Unit> onErrorCallback;

    /**
     * Every parameter except filter is null-checked, so filter may be null. The check labels
     * differ from the parameter names: a null keyword is reported as mKeyword.
     */
    public KeywordSearchRequest(String keyword, String category, String sortByKey, String sortByValue,
                            ProductPage filter, TalnoroApiClient apiClient, AppState cacheManager, Function1<? super String, Unit> onError) {
        // Java requires super first, so the base class receives filter and cacheManager before the
        // null checks below run.
        super(filter, cacheManager);
        Intrinsics.checkNotNullParameter(keyword, "mKeyword");
        Intrinsics.checkNotNullParameter(category, "mCategory");
        Intrinsics.checkNotNullParameter(sortByKey, "mSortByKey");
        Intrinsics.checkNotNullParameter(sortByValue, "mSortByValue");
        Intrinsics.checkNotNullParameter(apiClient, "apiClient");
        Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
        Intrinsics.checkNotNullParameter(onError, "error");
        this.keyword = keyword;
        this.category = category;
        this.sortByKey = sortByKey;
        this.sortByValue = sortByValue;
        this.filter = filter;
        this.apiClient = apiClient;
        this.cacheManager = cacheManager;
        // Both callback fields hold the same onError instance, narrowed to accept String.
        this.onError = (Function1<String, Unit>) onError;
        this.onErrorCallback = (Function1<String, Unit>) onError;
    }

    /**
     * Returns either the Response or the coroutine-suspended marker, as a Kotlin suspend function
     * called from Java does; when suspended, the continuation receives the Response.
     */
    @Override
    public Object fetchPage(String pageToken, Continuation<? super Response<ShoppingListResponse>> continuation) {
        return apiClient.getShoppingSearch(pageToken, keyword, category, sortByKey, sortByValue, continuation);
    }

    @Override
    public Object fetchInitialPage(Continuation<? super Response<ShoppingListResponse>> continuation) {
        // Pages are numbered from one and passed as the string token "1", matching the other
        // request types.
        return apiClient.getShoppingSearch("1", keyword, category, sortByKey, sortByValue, continuation);
    }
}
