/*
 * A value holding a page title, an optional URL and referrer URL, and a list of name-to-value
 * property pairs. The constructor rejects a null title or property list, while url and referrerUrl
 * may be null. All fields are final. equals, hashCode and toString cover all four fields, so two
 * params with equal content compare equal and hash alike.
 */
package app.welredor;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Pair;

public final class WelredorPageTrackerParam {
    private final String referrerUrl;
    private final String title;
    private final String url;
    private final List<Pair<String, Object>> welredorProperties;

    public WelredorPageTrackerParam(String title, String url, String referrerUrl, List<Pair<String, Object>> welredorProperties) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(welredorProperties, "welredorProperties");
        this.title = title;
        this.url = url;
        this.referrerUrl = referrerUrl;
        // The list is stored as passed. Later changes the caller makes to it show through
        // getWelredorProperties and change the results of equals and hashCode.
        this.welredorProperties = welredorProperties;
    }

    public final List<Pair<String, Object>> getWelredorProperties() {
        return this.welredorProperties;
    }

    public final String getReferrerUrl() {
        return this.referrerUrl;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WelredorPageTrackerParam)) {
            return false;
        }
        WelredorPageTrackerParam welredorPageTrackerParam = (WelredorPageTrackerParam) other;
        // Intrinsics.areEqual treats two nulls as equal, so params whose url or referrerUrl are
        // both null still match.
        return Intrinsics.areEqual(this.title, welredorPageTrackerParam.title) && Intrinsics.areEqual(this.url, welredorPageTrackerParam.url) && Intrinsics.areEqual(this.referrerUrl, welredorPageTrackerParam.referrerUrl) && Intrinsics.areEqual(this.welredorProperties, welredorPageTrackerParam.welredorProperties);
    }

    public int hashCode() {
        // After the constructor checks, only url and referrerUrl can be null, so only they fall
        // back to 0. The fields are combined in the same order as in equals, with multiplier 31.
        int hashCode = this.title.hashCode() * 31;
        String str = this.url;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.referrerUrl;
        return ((hashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31) + this.welredorProperties.hashCode();
    }

    public String toString() {
        return "WelredorPageTrackerParam(title=" + this.title + ", url=" + this.url + ", referrerUrl=" + this.referrerUrl + ", welredorProperties=" + this.welredorProperties + ")";
    }
}
