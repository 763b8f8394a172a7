/*
 * Holds the segmentation endpoint's reply as three string lists, cohorts, gam and xandrSsp, with
 * equality, hashing and text form based on their values.
 */
package com.welredor.android.classificationmodels.api.model;

import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Moshi codegen pairs this class with ClmSegmentationResponseJsonAdapter, which requires all three
 * lists to be present and non-null.
 */
@JsonClass(generateAdapter = true)
public final class ClmSegmentationResponse {
    private final List<String> cohorts;
    private final List<String> gam;
    private final List<String> xandrSsp;

    /**
     * Null lists are rejected here. Empty lists are accepted, and all three lists are stored by
     * reference.
     */
    public ClmSegmentationResponse(final List<String> cohorts, final List<String> gam, final List<String> xandrSsp) {
        Intrinsics.checkNotNullParameter(cohorts, "cohorts");
        Intrinsics.checkNotNullParameter(gam, "gam");
        Intrinsics.checkNotNullParameter(xandrSsp, "xandrSsp");
        this.cohorts = cohorts;
        this.gam = gam;
        this.xandrSsp = xandrSsp;
    }

    public final List<String> getCohorts() {
        return this.cohorts;
    }

    public final List<String> getGam() {
        return this.gam;
    }

    public final List<String> getXandrSsp() {
        return this.xandrSsp;
    }

    @Override
    public boolean equals(final Object other$Obj) {
        if (this == other$Obj) {
            return true;
        }
        if (!(other$Obj instanceof ClmSegmentationResponse)) {
            return false;
        }
        final ClmSegmentationResponse clmSegmentationResponse = (ClmSegmentationResponse)other$Obj;
        return Intrinsics.areEqual(this.cohorts, clmSegmentationResponse.cohorts) && Intrinsics.areEqual(this.gam, clmSegmentationResponse.gam) && Intrinsics.areEqual(this.xandrSsp, clmSegmentationResponse.xandrSsp);
    }

    @Override
    public int hashCode() {
        // Combines the three hashes as (cohorts*31 + gam)*31 + xandrSsp. For example, hashes 1, 2
        // and 3 give (31+2)*31+3 = 1026.
        return (this.cohorts.hashCode() * 31 + this.gam.hashCode()) * 31 + this.xandrSsp.hashCode();
    }

    @Override
    public String toString() {
        return "ClmSegmentationResponse(cohorts=" + this.cohorts + ", gam=" + this.gam + ", xandrSsp=" + this.xandrSsp + ')';
    }
}
