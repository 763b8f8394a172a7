/*
 * Forwards bookmark, home-item and article requests to a single TalnoroApiClient and answers
 * questions from the cached mobile config in AppState and from AppPreferences. Bookmark calls wrap
 * the page id in a PageIdRequest. The three home-item fetches pass their url straight through. The
 * language and navigation queries read whatever mobile config AppState holds at call time, so they
 * return false or null until a config is present. The cache methods change the item list AppState
 * owns. createArticlePageSource hands the same client and AppState to a new ArticlePageSource, so
 * both objects share one cache.
 */
package app.feed;

import app.cache.CachedItem;
import app.catalog.ShoppingListResponse;
import app.catalog.ShoppingOffers;
import app.config.MimeLixConfig;
import app.config.Navigation;
import app.mobileconfig.LanguageOption;
import config.MobileConfig;
import app.talnoro.api.TalnoroApiClient;
import app.util.AppPreferences;
import app.util.AppState;

import okhttp3.ResponseBody;

import com.quarelix.android.talnoro.addon.requests.models.PageIdRequest;
import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

import retrofit2.Response;

import kotlin.Unit;

import app.collections.s_2;

import kotlin.coroutines.Continuation;

public final class AddonRequestManager {
    private final TalnoroApiClient apiClient;
    private final AppState cacheManager;
    private final AppPreferences userConfigHelper;

    public AddonRequestManager(TalnoroApiClient apiClient, AppPreferences userConfigHelper, AppState cacheManager) {
        Intrinsics.checkNotNullParameter(apiClient, "apiClient");
        Intrinsics.checkNotNullParameter(userConfigHelper, "userConfigHelper");
        Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
        this.apiClient = apiClient;
        this.userConfigHelper = userConfigHelper;
        this.cacheManager = cacheManager;
    }

    /**
     * Builds a fresh PageIdRequest for each call. The result arrives through the continuation, and
     * the returned Object is whatever the client call returns for it.
     */
    public final Object addBookmark(String pageId, Continuation<? super Response<ResponseBody>> continuation) {
        PageIdRequest pageIdRequest = new PageIdRequest();
        pageIdRequest.setPageId(pageId);
        return this.apiClient.addBookmark(pageIdRequest, continuation);
    }

    // True when the mobile config has an entry for the user's language and that entry is enabled.
    public final boolean isCurrentLanguageEnabled() {
        Object obj;
        MobileConfig mobileConfig = this.cacheManager.getMobileConfig();
        Object obj2 = null;
        // With no mobile config, options stays null, the search is skipped and the method returns
        // false.
        Iterable<LanguageOption> options = mobileConfig != null ? mobileConfig.getLanguageOptions() : null;
        String language = this.userConfigHelper.getLanguage();
        if (options != null) {
            Iterator<LanguageOption> it = options.iterator();
            // Linear search that stops at the first option whose code equals the user's language.
            // Intrinsics.areEqual is null-safe, so a null language matches only an option with a
            // null code.
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                }
                obj = it.next();
                if (Intrinsics.areEqual(language, ((LanguageOption) obj).getLanguageCode())) {
                    break;
                }
            }
            obj2 = (LanguageOption) obj;
        }
        // Example: with options [en enabled, de disabled], the language "de" finds the de option
        // and returns false, and "fr" finds nothing and returns false, so only "en" gives true.
        return obj2 != null && ((LanguageOption) obj2).isEnabled();
    }

    /**
     * Mirror of addBookmark: the same request shape is sent to the client's remove call.
     */
    public final Object removeBookmark(String pageId, Continuation<? super Response<ResponseBody>> continuation) {
        PageIdRequest pageIdRequest = new PageIdRequest();
        pageIdRequest.setPageId(pageId);
        return this.apiClient.removeBookmark(pageIdRequest, continuation);
    }

    public final void addToCache(final long id) {
        // Inserts at index 0, so the most recent id sits at the head of the shared list. It does
        // not check for duplicates, so adding the same id twice leaves two entries.
        this.cacheManager.getItems().add(0, new CachedItem(0L, id, 0, false, 13, null));
    }

    public final ArticlePageSource createArticlePageSource(String url, Function1<? super String, Unit> onError) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(onError, "onError");
        // The onError callback goes to the source unchanged, and the source reuses this manager's
        // client and AppState.
        return new ArticlePageSource(this.apiClient, this.cacheManager, url, onError);
    }

    /**
     * Returns null when either the mobile config or its MimeLix section is absent, so callers must
     * handle null as well as an empty list.
     */
    public final List<Navigation> getNavigation() {
        MobileConfig mobileConfig = this.cacheManager.getMobileConfig();
        if (mobileConfig != null) {
            MimeLixConfig mimeLixConfig = mobileConfig.getMimeLixConfig();
            if (mimeLixConfig != null) {
                return mimeLixConfig.getNavigation();
            }
            return null;
        }
        return null;
    }

    /**
     * Exposes the same AppState instance this manager and any article sources it creates read and
     * write.
     */
    public final AppState getCacheManager() {
        return this.cacheManager;
    }

    /**
     * The url is passed through as given and is not checked, unlike createArticlePageSource.
     */
    public final Object getShoppingOffers(String url, Continuation<? super Response<ShoppingOffers>> continuation) {
        return this.apiClient.getMimeLixHomeItemOffer(url, continuation);
    }

    public final Object getHomeItemPosts(String url, Continuation<? super Response<List<TalnoroArticleResponse>>> continuation) {
        return this.apiClient.getMimeLixHomeItemPost(url, continuation);
    }

    public final Object getHomeItemProducts(String url, Continuation<? super Response<ShoppingListResponse>> continuation) {
        return this.apiClient.getMimeLixHomeItemProduct(url, continuation);
    }

    /**
     * Delegates the lookup to AppState, which answers from the same item list that addToCache and
     * removeFromCache edit.
     */
    public final boolean isCached(long id) {
        return this.cacheManager.hasItem(id);
    }

    public final boolean isCompactLayout() {
        return this.userConfigHelper.isCompactLayout();
    }

    public final void removeFromCache(final long id) {
        // Passes the shared item list and an id-matching predicate to s_2.E.
        s_2.E(this.cacheManager.getItems(), new Function1<CachedItem, Boolean>() {
            @Override
            public final Boolean invoke(CachedItem it) {
                Intrinsics.checkNotNullParameter(it, "it");
                // The predicate is true only for items whose item id equals the id captured from
                // the method argument.
                return Boolean.valueOf(id == it.getItemId());
            }
        });
    }
}
