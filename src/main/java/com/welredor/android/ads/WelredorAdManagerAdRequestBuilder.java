/*
 * Provides a chainable builder for Ad Manager requests whose build() goes through
 * AdManagerAdRequestUtils.buildWithWelredorTargeting, so the SessionState's targeting keys are
 * added when the request is built. Setters null-check their object parameters and then pass them
 * on unchanged to a single AdManagerAdRequest.Builder created in the constructor. All request
 * settings live in that inner builder; the wrapper holds only it and the session.
 */
package com.welredor.android.ads;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.Keep;

import app.engagement.SessionState;

import com.google.android.gms.ads.mediation.NetworkExtras;

import kotlin.jvm.internal.Intrinsics;

import com.google.android.gms.ads.mediation.customevent.CustomEvent;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import java.util.List;

/**
 * Wraps an AdManagerAdRequest.Builder whose build() always adds Welredor targeting. Every setter
 * forwards to the wrapped builder and returns this for chaining.
 */
@Keep
public final class WelredorAdManagerAdRequestBuilder {
    /**
     * Created once per wrapper and shared by every setter and every build() call, so settings
     * accumulate across calls and nothing here resets them.
     */
    private final AdManagerAdRequest.Builder builder;
    /**
     * Read at build() time rather than at construction, so segments, ids and the time stamp
     * reflect the session when build() runs.
     */
    private final SessionState welredor;

    public WelredorAdManagerAdRequestBuilder(final SessionState welredor) {
        Intrinsics.checkNotNullParameter(welredor, "welredor");
        this.welredor = welredor;
        this.builder = new AdManagerAdRequest.Builder();
    }

    /**
     * Caller keys are applied first. Welredor's keys ("welredor", "ptime", "puid", "prmtvwid",
     * "prmtvvid", "prmtvsid") are added later, during build(), so they come last.
     */
    public final WelredorAdManagerAdRequestBuilder addCustomTargeting(final String key, final String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        this.builder.addCustomTargeting(key, value);
        return this;
    }

    /**
     * Overload for a key with several values; the list object is handed to the wrapped builder as
     * is.
     */
    public final WelredorAdManagerAdRequestBuilder addCustomTargeting(final String key, final List<String> values) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(values, "values");
        this.builder.addCustomTargeting(key, values);
        return this;
    }

    /**
     * Adds the session targeting to the shared builder and then builds. A second build() adds it
     * again to the same builder and repeats the segment fetch and the recordGamTargeting call.
     */
    public final AdManagerAdRequest build() {
        return AdManagerAdRequestUtils.buildWithWelredorTargeting(this.builder, this.welredor);
    }

    /**
     * The null checks run before forwarding, so a null argument throws without touching the
     * wrapped builder.
     */
    public final WelredorAdManagerAdRequestBuilder addCategoryExclusion(final String categoryExclusion) {
        Intrinsics.checkNotNullParameter(categoryExclusion, "categoryExclusion");
        this.builder.addCategoryExclusion(categoryExclusion);
        return this;
    }

    /**
     * The adapter class and its extras bundle are forwarded together as one pair.
     */
    public final WelredorAdManagerAdRequestBuilder addCustomEventExtrasBundle(final Class<? extends CustomEvent> adapterClass, final Bundle customEventExtras) {
        Intrinsics.checkNotNullParameter(adapterClass, "adapterClass");
        Intrinsics.checkNotNullParameter(customEventExtras, "customEventExtras");
        this.builder.addCustomEventExtrasBundle(adapterClass, customEventExtras);
        return this;
    }

    public final WelredorAdManagerAdRequestBuilder addKeyword(final String keyword) {
        Intrinsics.checkNotNullParameter(keyword, "keyword");
        this.builder.addKeyword(keyword);
        return this;
    }

    public final WelredorAdManagerAdRequestBuilder addNetworkExtras(final NetworkExtras networkExtras) {
        Intrinsics.checkNotNullParameter(networkExtras, "networkExtras");
        this.builder.addNetworkExtras(networkExtras);
        return this;
    }

    public final WelredorAdManagerAdRequestBuilder addNetworkExtrasBundle(final Class<Object> adapterClass, final Bundle networkExtras) {
        Intrinsics.checkNotNullParameter(adapterClass, "adapterClass");
        Intrinsics.checkNotNullParameter(networkExtras, "networkExtras");
        this.builder.addNetworkExtrasBundle(adapterClass, networkExtras);
        return this;
    }

    public final WelredorAdManagerAdRequestBuilder setContentUrl(final String contentUrl) {
        Intrinsics.checkNotNullParameter(contentUrl, "contentUrl");
        this.builder.setContentUrl(contentUrl);
        return this;
    }

    /**
     * Takes a primitive int, so this setter has no null check, and the value goes to the wrapped
     * builder without any range check here.
     */
    public final WelredorAdManagerAdRequestBuilder setHttpTimeoutMillis(final int httpTimeoutMillis) {
        this.builder.setHttpTimeoutMillis(httpTimeoutMillis);
        return this;
    }

    public final WelredorAdManagerAdRequestBuilder setLocation(final Location location) {
        Intrinsics.checkNotNullParameter(location, "location");
        this.builder.setLocation(location);
        return this;
    }

    public final WelredorAdManagerAdRequestBuilder setNeighboringContentUrls(final List<String> neighboringContentUrls) {
        Intrinsics.checkNotNullParameter(neighboringContentUrls, "neighboringContentUrls");
        this.builder.setNeighboringContentUrls(neighboringContentUrls);
        return this;
    }

    public final WelredorAdManagerAdRequestBuilder setPublisherProvidedId(final String publisherProviderId) {
        Intrinsics.checkNotNullParameter(publisherProviderId, "publisherProviderId");
        this.builder.setPublisherProvidedId(publisherProviderId);
        return this;
    }

    public final WelredorAdManagerAdRequestBuilder setRequestAgent(final String requestAgent) {
        Intrinsics.checkNotNullParameter(requestAgent, "requestAgent");
        this.builder.setRequestAgent(requestAgent);
        return this;
    }
}
