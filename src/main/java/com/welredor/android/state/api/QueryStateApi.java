package com.welredor.android.state.api;

import com.welredor.android.state.api.model.StateBody;
import com.welredor.android.state.api.model.StateResponse;
import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The state API: a user's query-state delta goes up, the user's external state comes back.
 */
public interface QueryStateApi {
    @POST("state/sync")
    Single<StateResponse> synchroniseState(@Body StateBody body, @Query("unseenEvents") boolean fetchUnseenEvents);

    @POST("state/legacy")
    Single<StateResponse> synchroniseLegacyState(@Body StateBody body, @Query("unseenEvents") boolean fetchUnseenEvents);
}
