// Stand-in for Google Mobile Ads com.google.android.gms.ads.admanager.AdManagerAdRequest: keeps
// what the builder was given; nothing is sent anywhere.
package com.google.android.gms.ads.admanager;

import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdManagerAdRequest {
    private final Bundle customTargeting;
    private final Set<String> keywords;
    private final String contentUrl;

    /**
     * Category exclusions collected by the builder stop here, so unlike the SDK's request this one
     * keeps only custom targeting, keywords and the content URL.
     */
    protected AdManagerAdRequest(Builder builder) {
        this.customTargeting = new Bundle(builder.customTargeting);
        this.keywords = new LinkedHashSet<>(builder.keywords);
        this.contentUrl = builder.contentUrl;
    }

    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public static class Builder {
        final Bundle customTargeting = new Bundle();
        final Set<String> keywords = new LinkedHashSet<>();
        final List<String> categoryExclusions = new ArrayList<>();
        String contentUrl;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            customTargeting.putString(key, String.join(",", values));
            return this;
        }

        public Builder addCategoryExclusion(String categoryExclusion) {
            categoryExclusions.add(categoryExclusion);
            return this;
        }

        /**
         * Ignores its arguments and only returns the builder, as addNetworkExtras and
         * addNetworkExtrasBundle do, where the SDK keeps these extras for the request.
         */
        public Builder addCustomEventExtrasBundle(Class<? extends CustomEvent> adapterClass, Bundle extras) {
            return this;
        }

        public Builder addKeyword(String keyword) {
            keywords.add(keyword);
            return this;
        }

        public Builder addNetworkExtras(NetworkExtras networkExtras) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setHttpTimeoutMillis(int httpTimeoutMillis) {
            return this;
        }

        public Builder setLocation(Location location) {
            return this;
        }

        public Builder setNeighboringContentUrls(List<String> neighboringContentUrls) {
            return this;
        }

        public Builder setPublisherProvidedId(String publisherProvidedId) {
            return this;
        }

        public Builder setRequestAgent(String requestAgent) {
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
