/*
 * Gson-mapped alert description carrying a version number, two link strings and a country list
 * that may arrive under either of two keys. Callers ask appliesTo whether a country code falls
 * under the alert and read the version and links through the getters; equals, hashCode and
 * toString cover all five fields.
 */
package com.zensatix.sdk.api.model.hbeditorial;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public final class PrivacyAlert implements Serializable {

    /**
     * Countries are read from two keys. appliesTo consults the "applicable_countries" list, or the
     * "applicableCountries" list when the former is absent.
     */
    @SerializedName("applicable_countries")
    private List<String> applicableCountries;

    @SerializedName("applicableCountries")
    private List<String> applicableCountriesAlt;

    @SerializedName("version")
    private long version;

    @SerializedName("learn_more")
    private String learnMoreLink;

    @SerializedName("summary")
    private String summaryLink;

    public final String getLearnMoreLink() {
        return learnMoreLink;
    }

    public final String getSummaryLink() {
        return summaryLink;
    }

    public final long getVersion() {
        return version;
    }

    /**
     * Matching is exact and case-sensitive: ["US"] does not match "us". A "*" entry matches every
     * code, so ["*"] applies everywhere. Requires one of the two country lists to be non-null.
     */
    public final boolean appliesTo(String countryCode) {
        // Rejects a null country code with an exception before either list is touched.
        Intrinsics.checkNotNullParameter(countryCode, "countryCode");
        // An empty primary list still takes precedence: with [] under "applicable_countries" and
        // ["US"] under "applicableCountries", appliesTo("US") returns false.
        List<String> countries = applicableCountries != null ? applicableCountries : applicableCountriesAlt;
        // The non-short-circuit | runs both contains calls every time; the result is the same as a
        // logical or.
        return countries.contains(countryCode) | countries.contains("*");
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof PrivacyAlert)) {
            return false;
        } else {
            PrivacyAlert other = (PrivacyAlert)o;
            // The two lists are compared separately, so an alert whose countries came under
            // "applicable_countries" is unequal to one with the same countries under
            // "applicableCountries".
            if (!Intrinsics.areEqual(applicableCountries, other.applicableCountries)) {
                return false;
            } else if (!Intrinsics.areEqual(applicableCountriesAlt, other.applicableCountriesAlt)) {
                return false;
            } else if (version != other.version) {
                return false;
            } else if (!Intrinsics.areEqual(learnMoreLink, other.learnMoreLink)) {
                return false;
            } else {
                return Intrinsics.areEqual(summaryLink, other.summaryLink);
            }
        }
    }

    /**
     * Hashes every reference field null-safely, matching equals.
     */
    public int hashCode() {
        int result = Objects.hashCode(applicableCountries);
        result = result * 31 + Objects.hashCode(applicableCountriesAlt);
        result = result * 31 + Long.hashCode(version);
        result = result * 31 + Objects.hashCode(learnMoreLink);
        result = result * 31 + Objects.hashCode(summaryLink);
        return result;
    }

    public String toString() {
        // The alternate list is printed under the label applicableCountries2.
        return "PrivacyAlert(applicableCountries=" + applicableCountries + ", applicableCountries2=" + applicableCountriesAlt + ", version=" + version + ", learnMoreLink=" + learnMoreLink + ", summaryLink=" + summaryLink + ')';
    }

}
