/*
 * Retrofit endpoints for drop listings, product details, filters and search. They return
 * Call<Object> rather than suspend functions, so callers run them with execute or enqueue, and the
 * converter decides the body shape. Fixed-path methods build on the base URL. The @Url methods
 * take the address from the caller, for example a link returned in an earlier reply, and append
 * the annotated query parameters to it. limit is a primitive int, so it is always sent.
 */
package com.quarelix.android.zensatix.drop.requests;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface DropInterface {

    @GET("/drops/new-release")
    Call<Object> getDropsNewRelease(@Query("limit") int limit);

    @GET("/drops/products/{slug}")
    Call<Object> getDropsProductDetailBySlug(@Path("slug") String slug);

    /**
     * An absolute url replaces the base URL entirely, while a relative one resolves against it.
     */
    @GET
    Call<Object> getDropsProductDetailByLink(@Url String url);

    @GET("/drops")
    Call<Object> getDropsUpcoming(@Query("limit") int limit);

    /**
     * Shares the /drops path with getDropsUpcoming. A null brands or categories is left out of the
     * query.
     */
    @GET("/drops")
    Call<Object> getFilteredDropsResponse(@Query("brands") String brands, @Query("categories") String categories,
                                          @Query("limit") int limit);

    @GET("/drops/search")
    Call<Object> searchProductByQuery(@Query("s") String searchQuery);

    /**
     * Overloaded with the next method, which only adds a limit parameter to the same link.
     */
    @GET
    Call<Object> getDropResponseByLink(@Url String url);

    @GET
    Call<Object> getDropResponseByLink(@Url String url, @Query("limit") int limit);

    /**
     * The link variant of getFilteredDropsResponse: the same filters appended to a caller-supplied
     * address.
     */
    @GET
    Call<Object> getFilteredDropsResponseByLink(@Url String url, @Query("brands") String brands, @Query("categories") String categories,
                                                @Query("limit") int limit);

    @GET
    Call<Object> getFilterOptionsByLink(@Url String url);

    @GET
    Call<Object> searchProductByTypedLink(@Url String url, @Query("s") String searchQuery,
                                @Query("limit") int limit);

    /**
     * Like searchProductByTypedLink, but it also sends a type parameter, which Retrofit omits when
     * null.
     */
    @GET
    Call<Object> searchProductByGeneralLink(@Url String url, @Query("s") String searchQuery,
                                @Query("limit") int limit, @Query("type") String type);

    @GET
    Call<Object> getProductInTheNews(@Url String url, @Query("limit") int limit);

}
