/*
 * Fetches the lookalike models of one workspace as a single LookalikeData.
 */
package com.welredor.android.lookalike.api;

import com.welredor.android.engine.model.LookalikeData;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The workspace's lookalike models.
 */
public interface LookalikeDataApi {
    /**
     * The workspaceId fills the {workspaceId} path segment, and Retrofit URL-encodes it.
     */
    @GET("workspaces/{workspaceId}/lookalikes")
    Single<LookalikeData> getLookalikes(@Path("workspaceId") String workspaceId);
}
