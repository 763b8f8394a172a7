/*
 * Retrofit description of the content endpoints: methods ending in a Continuation are Kotlin
 * suspend calls yielding a Response, while Call-returning ones must be executed or enqueued by the
 * caller. Methods with @Url take the request address at call time, resolved against the client's
 * base URL, and nullable Integer or String query values are left out of the URL when null.
 */
package com.zensatix.sdk.api.resources.zensatix;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import kotlin.coroutines.Continuation;

public interface HBApiInterface {
  /**
   * Requests authorization with Cache-Control no-cache and a TIMEOUT header of 10000 attached.
   */
  @GET("api/mobile-app-user-authorization")
  @Headers({"Cache-Control: no-cache", "TIMEOUT: 10000"})
  Object getMobileAppAuthorization(Continuation<? super Response<Object>> continuation);

  @GET("page/{pageNum}")
  Call<Object> getRecentPage(@Path("pageNum") int pageNum, @Query("limit") int limit);

  /**
   * For example pageNum 2, cateName "news" and limit 10 request news/page/2?limit=10.
   */
  @GET("{cateName}/page/{pageNum}")
  Call<Object> getCateList(@Path("pageNum") int pageNum, @Path("cateName") String cateName,
      @Query("limit") int limit);

  @GET
  Object getNewsFeedResponse(@Url String url, @Query("limit") Integer limit,
      Continuation<? super Response<Object>> continuation);

  @GET
  Object getSearchResponse(@Url String url, @Query("s") String searchWord,
      @Query("limit") Integer limit, Continuation<? super Response<Object>> continuation);

  /**
   * Unlike the Integer variants, this int limit is always sent.
   */
  @GET
  Object getGenericResponse(@Url String url, @Query("limit") int limit,
      Continuation<? super Response<Object>> continuation);

  @GET
  Call<Object> getHypenetPostsResponse(@Url String url, @Query("seen-posts") String seenPostsStr);

  @GET
  Call<Object> getPostsResponse(@Url String url);

  @GET
  Call<Object> getSearchSuggestions(@Url String url, @Query("s") String searchWord);

  @GET
  Call<Object> getPostsResponse(@Url String url, @Query("limit") Integer limit);

  @GET
  Call<Object> getSingleArticle(@Url String url);

  @GET
  Call<Object> getTradingPost(@Url String url);

  @GET
  Object getWidgetBreakDropsItems(@Url String url, Continuation<? super Response<Object>> continuation);

  @GET
  Object getWidgetBreakPostItems(@Url String url, Continuation<? super Response<Object>> continuation);

  @GET
  Object getWidgetBreakProductItems(@Url String url, Continuation<? super Response<Object>> continuation);

  @GET
  Object getWidgetBreakBrandItems(@Url String url, Continuation<? super Response<Object>> continuation);
}
