package com.welredor.android.event.api;

import com.welredor.android.event.api.model.WatsonInformation;
import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The text analysis ("Watson") of a page, looked up by its URL.
 */
public interface WatsonApi {
    @GET("watson")
    Single<WatsonInformation> getWatsonInformation(@Query("url") String url, @Query("cached") boolean cached);
}
