/*
 * Single Retrofit suspend call that GETs api/mobile-app-config with the given version as a query
 * parameter, dropped when null.
 */
package com.zensatix.sdk.api.resources.zensatix;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;

import kotlin.coroutines.Continuation;

public interface HBMobileConfigRequestApi {
  @GET("api/mobile-app-config")
  Object getMobileConfig(@Query("version") String version, Continuation<? super Response<Object>> continuation);
}
