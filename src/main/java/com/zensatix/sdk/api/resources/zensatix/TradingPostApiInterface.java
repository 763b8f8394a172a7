/*
 * Retrofit calls for trading-post data, each taking its full URL at call time; the search call
 * adds the search word as query parameter s.
 */
package com.zensatix.sdk.api.resources.zensatix;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface TradingPostApiInterface {
  @GET
  Call<Object> searchTradingPost(
      @Url String url,
      @Query("s") String searchWord
  );

  @GET
  Call<Object> getTradingPost(@Url String url);

  @GET
  Call<Object> getTradingPostBrandResponse(@Url String url);
}
