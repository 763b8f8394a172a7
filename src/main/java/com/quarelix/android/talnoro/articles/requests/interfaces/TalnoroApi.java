/*
 * Declares the HTTP endpoints for posts, trending posts, mobile config, widget breaks and shopping
 * data as a Retrofit interface. Methods that return Call can be executed or enqueued by the
 * caller. Methods that take a Continuation and return Object are Kotlin suspend functions as seen
 * from Java, and each resumes with the Response. @Url parameters supply the whole request URL
 * instead of a path relative to the base URL, and @QueryMap parameters append each map entry as an
 * extra query parameter.
 */
package com.quarelix.android.talnoro.articles.requests.interfaces;

import androidx.annotation.Keep;

import app.catalog.ShoppingListResponse;
import app.catalog.ShoppingOffers;

import com.quarelix.android.talnoro.articles.responses.models.TalnoroArticleResponse;
import com.quarelix.android.talnoro.articles.responses.models.PostList;
import com.quarelix.android.talnoro.articles.responses.models.WidgetBreakResponse;

import config.MobileConfig;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;

public interface TalnoroApi {

    @GET("api/talnoro/v1/mobile-config")
    Object getMobileConfig(Continuation<? super Response<MobileConfig>> continuation);

    /**
     * The page number is sent as the page query parameter. The same posts path serves category,
     * slug and search lookups, which differ only in the query key they add.
     */
    @GET("api/wp/v2/posts")
    Call<PostList> getLatestPosts(@Query("page") int page);

    /**
     * postId is inserted into the path, so it is expected to be a single path segment.
     */
    @GET("api/wp/v2/posts/{postId}")
    Object getPostWithId(@Path("postId") String postId, Continuation<? super Response<TalnoroArticleResponse>> continuation);

    @GET("api/wp/v2/posts")
    Call<PostList> getPostWithCategoryId(@Query("categories") String categoryId, @Query("page") int page);

    @GET("api/wp/v2/posts")
    Call<PostList> getPostsWithSlug(@Query("slug") String slug, @Query("page") int page);

    @Keep
    @GET
    Object getPostWithUrl(@Url String url, Continuation<? super Response<TalnoroArticleResponse>> continuation);

    @GET("api/wp/v2/posts")
    Call<PostList> getPostsWithSearchTerm(@Query("search") String term, @Query("page") int page);

    // Popular Posts
    @GET("api/talnoro/v1/trending")
    Call<PostList> getPopularPosts(@Query("page") int page);

    /**
     * The caller's URL is used as given, and page is still appended to it as a query parameter.
     */
    @GET
    Object getArticlesWithUrl(@Url String url, @Query("page") int page, Continuation<? super Response<PostList>> continuation);

    @GET
    Object getPostsWithUrl(@Url String url, @Query("page") int page, Continuation<? super Response<PostList>> continuation);

    @GET
    Object getWidgetBreakByUrl(@Url String url, Continuation<? super Response<WidgetBreakResponse>> continuation);

    @GET("shopping/offers")
    Object getShoppingOffers(@QueryMap Map<String, String> entries, Continuation<? super Response<ShoppingOffers>> continuation);

    /**
     * page fills the path segment, s and category come from the arguments, and entries adds any
     * further query parameters.
     */
    @GET("shopping/search/page/{page}")
    Object getShoppingSearch(@Path("page") String page, @Query("s") String keyword, @Query("category") String category, @QueryMap Map<String, String> entries, Continuation<? super Response<ShoppingListResponse>> continuation);

    @GET("shopping/page/{page}")
    Object getShoppingMainPage(@Path("page") String page, @QueryMap Map<String, String> entries, Continuation<? super Response<ShoppingListResponse>> continuation);

    @GET
    Object getShoppingCategory(@Url String url, @QueryMap Map<String, String> entries, Continuation<? super Response<ShoppingListResponse>> continuation);

    // Bee Club
    @GET
    Object getMimeLixHomeItemOfferWithUrl(@Url String url, Continuation<? super Response<ShoppingOffers>> continuation);

    @GET
    Object getMimeLixHomeItemProductWithUrl(@Url String url, Continuation<? super Response<ShoppingListResponse>> continuation);

    /**
     * The body is parsed as a plain JSON array of articles rather than a PostList.
     */
    @GET
    Object getMimeLixHomeItemPostWithUrl(@Url String url, Continuation<? super Response<List<TalnoroArticleResponse>>> continuation);
}
