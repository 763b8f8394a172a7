/*
 * Supplies article pages from one fixed url by overriding the two fetch hooks of
 * MimeLixArticlesPageDataSource. Both hooks call getArticlesWithUrl with the stored url and differ
 * only in the page number they pass. The constructor hands null and the shared AppState to the
 * superclass, and it keeps the error callback for reporting failures.
 */
package app.feed;

import app.talnoro.api.TalnoroApiClient;
import app.util.AppState;

import com.quarelix.android.talnoro.articles.responses.models.PostList;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import retrofit2.Response;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

public final class ArticlePageSource extends MimeLixArticlesPageDataSource {
    private final TalnoroApiClient apiClient;
    private final AppState cacheManager;
    private final String url;
    private final Function1<String, Unit> mError;
    private final Function1<String, Unit> loadingFailedMessage;

    public ArticlePageSource(TalnoroApiClient apiClient, AppState cacheManager, String url, Function1<? super String, Unit> mError) {
        // The superclass receives null as its first argument and the same AppState that is stored
        // locally.
        super(null, cacheManager);
        Intrinsics.checkNotNullParameter(apiClient, "apiClient");
        Intrinsics.checkNotNullParameter(cacheManager, "cacheManager");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(mError, "mError");
        this.apiClient = apiClient;
        this.cacheManager = cacheManager;
        this.url = url;
        // The same callback object is stored in both mError and loadingFailedMessage, so either
        // field reaches one function.
        this.mError = (Function1<String, Unit>) mError;
        this.loadingFailedMessage = (Function1<String, Unit>) mError;
    }

    @Override // app.feed.MimeLixArticlesPageDataSource
    public Object fetchFirstPage(Continuation<? super Response<PostList>> continuation) {
        // Kotlin default-argument call: the page number is left at its default.
        return this.apiClient.getArticlesWithUrl(this.url, 1, continuation);
    }

    /**
     * The caller's page number goes to the client unchanged, while the first-page hook always asks
     * for page 1.
     */
    @Override // app.feed.MimeLixArticlesPageDataSource
    public Object fetchPage(int page, Continuation<? super Response<PostList>> continuation) {
        return this.apiClient.getArticlesWithUrl(this.url, page, continuation);
    }
}
