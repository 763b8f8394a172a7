package com.welredor.android.event.api;

import com.welredor.android.event.api.model.GeoIspInformation;
import com.welredor.android.event.api.model.TrackBatchEventResponse;
import com.welredor.android.event.api.model.TrackEventBody;
import io.reactivex.Single;
import java.util.List;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The event API: batches of tracked events, and the geo/ISP lookup for the caller.
 */
public interface EventApi {
    @POST("events/batch")
    Single<List<TrackBatchEventResponse>> trackEvents(@Query("debug") boolean debug, @Body List<TrackEventBody> events);

    @GET("geo")
    Single<GeoIspInformation> getGeoInformation();
}
