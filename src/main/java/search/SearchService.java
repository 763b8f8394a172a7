/*
 * Front door to the shopping search layer. At construction and on refresh, it copies the Firebase
 * token and JWT from AppPreferences into the API client. It builds the three paged request types
 * with that client and the shared AppState. It also adds and removes product ids in AppState's id
 * collection. Its remaining methods forward straight to API client calls and return each suspend
 * call's result for the given continuation.
 */
package search;

import app.talnoro.api.TalnoroApiClient;
import app.catalog.ProductPage;
import app.catalog.ShoppingListResponse;
import app.catalog.ShoppingOffers;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import retrofit2.Response;
import kotlin.Unit;
import app.util.AppPreferences;
import app.util.AppState;
import kotlin.coroutines.Continuation;

public final class SearchService {
    private final TalnoroApiClient apiClient;
    private final AppPreferences userConfigHelper;
    private final AppState cacheManager;

    public SearchService(TalnoroApiClient apiClient, AppPreferences userConfigHelper, AppState cacheManager) {
        Intrinsics.checkNotNullParameter(apiClient, "apiClient");
        Intrinsics.checkNotNullParameter(userConfigHelper, "userConfigHelper");
        Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
        this.apiClient = apiClient;
        this.userConfigHelper = userConfigHelper;
        this.cacheManager = cacheManager;
        // Tokens are applied here, so the client holds the stored credentials from construction
        // on, until refresh reads them again.
        applyUserConfig();
    }

    /**
     * Reads both values fresh from preferences on each call, setting the Firebase token as the
     * auth token and the JWT as the refresh token.
     */
    private void applyUserConfig() {
        String token = this.userConfigHelper.getFirebaseToken();
        this.apiClient.setAuthToken(token);
        String refreshToken = this.userConfigHelper.getJwt();
        this.apiClient.setRefreshToken(refreshToken);
    }

    public final AppPreferences getUserConfigHelper() {
        return userConfigHelper;
    }

    /**
     * Call after the stored tokens change so the shared client picks up the new values.
     */
    public final void refresh() {
        applyUserConfig();
    }

    public final AppState getCacheManager() {
        return this.cacheManager;
    }

    /**
     * Adds to the collection returned by getIds; whether a duplicate id is kept depends on that
     * collection's type.
     */
    public final void trackId(int id) {
        cacheManager.getIds().add(Integer.valueOf(id));
    }

    /**
     * Explicit boxing selects remove(Object), which removes by value even if the collection is a
     * List, where remove(int) would remove by index.
     */
    public final void untrackId(int id) {
        cacheManager.getIds().remove(Integer.valueOf(id));
    }

    /**
     * Membership is answered by AppState.containsId rather than by the id collection itself.
     */
    public final boolean isTracked(int id) {
        return cacheManager.containsId(id);
    }

    /**
     * The URL request carries no filter; its constructor passes null to the base class.
     */
    public final UrlSearchRequest createUrlSearch(String url, String sortByKey, String sortByValue, Function1<? super String, Unit> onError) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(sortByKey, "sortByKey");
        Intrinsics.checkNotNullParameter(sortByValue, "sortByValue");
        Intrinsics.checkNotNullParameter(onError, "onError");
        return new UrlSearchRequest(url, sortByKey, sortByValue, this.apiClient, this.cacheManager, onError);
    }

    /**
     * Forwards the filter unchecked, so a null filter reaches SortedSearchRequest.
     */
    public final SortedSearchRequest createSortedSearch(String sortByKey, String sortByValue, ProductPage filter, Function1<? super String, Unit> onError) {
        Intrinsics.checkNotNullParameter(sortByKey, "sortByKey");
        Intrinsics.checkNotNullParameter(sortByValue, "sortByValue");
        Intrinsics.checkNotNullParameter(onError, "onError");
        return new SortedSearchRequest(sortByKey, sortByValue, filter, this.apiClient, this.cacheManager, onError);
    }

    public final KeywordSearchRequest createKeywordSearch(String keyword, String category, String sortByKey,
                                                      String sortByValue, ProductPage filter, Function1<? super String, Unit> onError) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(sortByKey, "sortByKey");
        Intrinsics.checkNotNullParameter(sortByValue, "sortByValue");
        Intrinsics.checkNotNullParameter(onError, "onError");
        return new KeywordSearchRequest(keyword, category, sortByKey, sortByValue, filter, this.apiClient, this.cacheManager, onError);
    }

    /**
     * Applies default arguments chosen by mask: bit 1 replaces sortByKey with an empty string and
     * bit 2 replaces sortByValue. Mask 3 calls fetchSearch with both empty; mask 0 keeps both
     * arguments. obj is ignored.
     */
    public static Object fetchSearchWithDefaults(SearchService service, String sortByKey, String sortByValue, Continuation continuation, int mask, Object obj) {
        if ((mask & 1) != 0) {
            sortByKey = "";
        }
        if ((mask & 2) != 0) {
            sortByValue = "";
        }
        return service.fetchSearch(sortByKey, sortByValue, continuation);
    }

    /**
     * Unpaged: always requests page "1" of the main listing with the given sort.
     */
    public final Object fetchSearch(String sortByKey, String sortByValue, Continuation<? super Response<ShoppingListResponse>> continuation) {
        return this.apiClient.getShoppingMainPage("1", sortByKey, sortByValue, continuation);
    }

    /**
     * Same mask rule as fetchSearchWithDefaults: bit 1 clears sortByKey and bit 2 clears
     * sortByValue before fetchItems runs.
     */
    public static Object fetchItemsWithDefaults(SearchService service, String sortByKey, String sortByValue, Continuation continuation, int mask, Object obj) {
        if ((mask & 1) != 0) {
            sortByKey = "";
        }
        if ((mask & 2) != 0) {
            sortByValue = "";
        }
        return service.fetchItems(sortByKey, sortByValue, continuation);
    }

    public final Object fetchItems(String sortByKey, String sortByValue, Continuation<? super Response<ShoppingOffers>> continuation) {
        return this.apiClient.getShoppingOffers(sortByKey, sortByValue, continuation);
    }

    /**
     * Unpaged keyword search fixed at page "1"; createKeywordSearch builds the paged equivalent.
     */
    public final Object fetchFiltered(String keyword, String category, String sortByKey, String sortByValue, Continuation<? super Response<ShoppingListResponse>> continuation) {
        return this.apiClient.getShoppingSearch("1", keyword, category, sortByKey, sortByValue, continuation);
    }

    /**
     * Forwards the identifier to deleteShoppingProduct and returns that call's suspend result.
     */
    public final Object fetchConfig(String identifier, Continuation<? super Response<Object>> continuation) {
        return this.apiClient.deleteShoppingProduct(identifier, continuation);
    }

    /**
     * Forwards market to saveShoppingProduct and returns that call's suspend result.
     */
    public final Object logout(String market, Continuation<? super Response<Object>> continuation) {
        return this.apiClient.saveShoppingProduct(market, continuation);
    }
}
