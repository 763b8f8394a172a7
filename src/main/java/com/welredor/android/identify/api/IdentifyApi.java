package com.welredor.android.identify.api;

import com.welredor.android.identify.api.model.IdentifyBody;
import com.welredor.android.identify.api.model.IdentifyResponse;

import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Links the user's aliases to a user id; the answer carries the user id to use from then on.
 */
public interface IdentifyApi {
    @POST("identify")
    Single<IdentifyResponse> identify(@Body IdentifyBody body);
}
