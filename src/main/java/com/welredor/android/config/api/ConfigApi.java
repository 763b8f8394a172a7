package com.welredor.android.config.api;

import com.welredor.android.config.api.model.SdkConfiguration;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The workspace's SDK configuration, served from the CDN.
 */
public interface ConfigApi {
    @GET("workspaces/{workspaceId}/sdk-config.json")
    Single<SdkConfiguration> getConfiguration(@Path("workspaceId") String workspaceId);
}
