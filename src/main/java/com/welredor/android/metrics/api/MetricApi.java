package com.welredor.android.metrics.api;

import com.welredor.android.metrics.api.models.MetricBody;

import io.reactivex.Completable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Receives the SDK's metrics; a null user id leaves the parameter out.
 */
public interface MetricApi {
    @POST("metrics")
    Completable trackMetrics(@Query("userId") String userId, @Body MetricBody body);
}
