/*
 * Declares the Retrofit endpoint that POSTs a ClmSegmentationRequest body to /clm/v1/segment and
 * yields a ClmSegmentationResponse.
 */
package com.welredor.android.classificationmodels.api;

import com.welredor.android.classificationmodels.api.model.ClmSegmentationRequest;
import com.welredor.android.classificationmodels.api.model.ClmSegmentationResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import kotlin.coroutines.Continuation;

public interface ClmSegmentationApi {
    /**
     * This is the compiled form of a Kotlin suspend call, so the result arrives through the
     * Continuation.
     */
    @POST(value = "/clm/v1/segment")
    Object getClassificationModelSegments(@Body ClmSegmentationRequest request, Continuation<? super ClmSegmentationResponse> continuation);
}
