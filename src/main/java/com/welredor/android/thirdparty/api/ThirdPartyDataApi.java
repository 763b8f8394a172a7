package com.welredor.android.thirdparty.api;

import com.welredor.android.thirdparty.api.model.ThirdPartyDataUsageBody;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Receives the record of third-party data segments that were used.
 */
public interface ThirdPartyDataApi {
    @POST("tpd/usage")
    Completable reportUsage(@Body ThirdPartyDataUsageBody body);
}
