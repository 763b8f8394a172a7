/*
 * Holds the body sent to the segmentation endpoint: a user id and a list of integer cohorts,
 * compared and hashed by value.
 */
package com.welredor.android.classificationmodels.api.model;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Moshi codegen pairs this class with ClmSegmentationRequestJsonAdapter, which reads and writes
 * these two fields.
 */
@JsonClass(generateAdapter = true)
public final class ClmSegmentationRequest {
    private final List<Integer> userCohorts;
    private final String userId;

    /**
     * Rejects null arguments. The cohort list is stored by reference, so later changes to it show
     * through getUserCohorts, equals and hashCode.
     */
    public ClmSegmentationRequest(final String userId, final List<Integer> userCohorts) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(userCohorts, "userCohorts");
        this.userId = userId;
        this.userCohorts = userCohorts;
    }

    public final List<Integer> getUserCohorts() {
        return this.userCohorts;
    }

    public final String getUserId() {
        return this.userId;
    }

    @Override
    public boolean equals(final Object other$Obj) {
        if (this == other$Obj) {
            return true;
        }
        if (!(other$Obj instanceof ClmSegmentationRequest)) {
            return false;
        }
        final ClmSegmentationRequest clmSegmentationRequest = (ClmSegmentationRequest)other$Obj;
        return Intrinsics.areEqual(this.userId, clmSegmentationRequest.userId) && Intrinsics.areEqual(this.userCohorts, clmSegmentationRequest.userCohorts);
    }

    @Override
    public int hashCode() {
        // With a userId hash h and a cohorts hash c, the result is 31*h + c, and int overflow
        // wraps around.
        return this.userId.hashCode() * 31 + this.userCohorts.hashCode();
    }

    @Override
    public String toString() {
        return "ClmSegmentationRequest(userId=" + this.userId + ", userCohorts=" + this.userCohorts + ')';
    }
}
