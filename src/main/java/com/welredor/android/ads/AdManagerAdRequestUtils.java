/*
 * Adds ad-targeting keys taken from a SessionState to a Google Ad Manager request builder, or adds
 * them and then builds the request. addWelredorTargeting reads the "dfp" segment list once through
 * getDfpSegments, logs it, passes it to recordGamTargeting, and then sets it as custom targeting
 * together with the time, user id, workspace id and the optional view and session ids.
 * buildWithWelredorTargeting runs that step and then calls build(). logSegmentAppend builds the
 * debug message and hands it to the logger.
 */
package com.welredor.android.ads;

import android.annotation.SuppressLint;

import androidx.annotation.Keep;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import app.engagement.SessionState;

import lj.TimeProvider;

import app.logging.Logger;

import app.metrics.WebBridgeCommand;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import kotlin.Unit;

import app.collections.CollectionsKt;

import java.util.List;

/**
 * Attaches Welredor segments and identifiers as custom targeting on an AdManagerAdRequest
 * builder.
 */
public final class AdManagerAdRequestUtils {
    /**
     * Changes and returns the builder it is given, so the caller's builder carries the keys
     * afterwards. The one segment list fetched here is the list that is logged, recorded and sent,
     * so the three agree within a call.
     */
    @SuppressLint({"VisibleForTests"})
    @Keep
    public static final AdManagerAdRequest.Builder addWelredorTargeting(final AdManagerAdRequest.Builder $this$addWelredorTargeting, final SessionState welredor) {
        Intrinsics.checkNotNullParameter($this$addWelredorTargeting, "<this>");
        Intrinsics.checkNotNullParameter(welredor, "welredor");
        final List dfp = getDfpSegments(welredor);
        logSegmentAppend(welredor.logger(), dfp);
        welredor.recordGamTargeting(dfp);
        final Unit instance = Unit.INSTANCE;
        // "ptime" is read from TimeProvider during this call, so each call stamps a fresh time.
        // "puid" and "prmtvwid" are added on every call, unlike the two ids below.
        final AdManagerAdRequest.Builder targeted = $this$addWelredorTargeting.addCustomTargeting("welredor", dfp)
                .addCustomTargeting("ptime", TimeProvider.INSTANCE.currentTime())
                .addCustomTargeting("puid", welredor.currentUserId())
                .addCustomTargeting("prmtvwid", welredor.workspaceId());
        // View and session ids are only sent when present
        final String viewId = welredor.viewId();
        if (viewId != null) {
            targeted.addCustomTargeting("prmtvvid", viewId);
        }
        final String sessionId = welredor.sessionId();
        if (sessionId != null) {
            targeted.addCustomTargeting("prmtvsid", sessionId);
        }
        Intrinsics.checkNotNullExpressionValue(targeted, "addCustomTargeting(\n    \u2026D, sessionId) }\n        }");
        return targeted;
    }

    /**
     * The targeting goes onto the passed builder itself, so calling this twice on one builder
     * applies the keys twice and fetches and records the segments twice.
     */
    @SuppressLint({"VisibleForTests"})
    @Keep
    public static final AdManagerAdRequest buildWithWelredorTargeting(final AdManagerAdRequest.Builder $this$buildWithWelredorTargeting, final SessionState welredor) {
        Intrinsics.checkNotNullParameter($this$buildWithWelredorTargeting, "<this>");
        Intrinsics.checkNotNullParameter(welredor, "welredor");
        // Targeting is added before build(), so every Welredor key is part of the built request.
        final AdManagerAdRequest request = addWelredorTargeting($this$buildWithWelredorTargeting, welredor).build();
        Intrinsics.checkNotNullExpressionValue(request, "addWelredorTargeting(welredor)\n        .build()");
        return request;
    }

    private static final void logSegmentAppend(Logger $this$logSegmentAppend, final List<String> segments) {
        // The message text is built inside a Function0 handed to the logger instead of up front,
        // so the join runs only when that function is invoked.
        final class SegmentLogMessage extends Lambda<String> implements Function0<String> {
            SegmentLogMessage() {
                super(0);
            }

            @Override
            public final String invoke() {
                StringBuilder builder = new StringBuilder().append("Welredor segments appended to Google Ad request: ");
                String joined = CollectionsKt.joinToString$default(segments, null, null, null, 0, null, null, 63, null);
                // An empty joined string is replaced with a fixed note, so an empty list logs
                // "Welredor segments appended to Google Ad request: Segment list is empty" instead
                // of ending in nothing.
                return builder.append(joined.length() == 0 ? "Segment list is empty" : joined).toString();
            }
        }
        Logger.Companion.debug($this$logSegmentAppend, null, new SegmentLogMessage(), 1, null);
    }

    // Reads the "dfp" activations, falling back to an empty list
    public static final List<String> getDfpSegments(final SessionState welredor) {
        Intrinsics.checkNotNullParameter(welredor, "welredor");
        final class DfpSegmentsCall extends Lambda<List<String>> implements Function0<List<String>> {
            DfpSegmentsCall() {
                super(0);
            }

            @Override
            public final List<String> invoke() {
                // The "dfp" entry is cast unchecked to a list of strings. A missing key yields an
                // empty list instead of null.
                List<String> segments = (List) welredor.getCurrentActivations().get("dfp");
                return segments == null ? kotlin.collections.CollectionsKt.emptyList() : segments;
            }
        }
        // The lookup is handed to trackApiCall under ADD_REACTION_SEGMENTS, and the value that
        // call returns is the result.
        return welredor.trackApiCall(WebBridgeCommand.ADD_REACTION_SEGMENTS, new DfpSegmentsCall());
    }
}
