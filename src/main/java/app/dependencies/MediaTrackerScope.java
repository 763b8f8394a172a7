/*
 * Declares what a media tracker needs from its host: a session store, a logger, event and media
 * settings, and an environment. These come on top of state, API-tracking, session and
 * observer-registry capabilities. The nested defaults class supplies static bodies that take the
 * scope explicitly as $this. Its initialize flushes the session, and createMediaTracker builds a
 * MediaTrackerImpl inside an API-tracked call. The remaining two forward to StateProvider and
 * ApiTrackerHost helpers.
 */
package app.dependencies;

import android.net.Uri;

import com.welredor.android.EventProperties;

import app.engagement.EventStream;
import app.metrics.WebBridgeCommand;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;

import logging.Logger;

import session.SessionStore;

import settings.EventSettings;
import settings.TrackerSettings;

import kotlin.Unit;

public interface MediaTrackerScope extends StateProvider, ApiTrackerHost, SessionOwner, ObserverRegistry {

    SessionStore getSessionStore();

    /**
     * Trackers use this Logger as the target for every log call they make.
     */
    Logger getCoroutineScope();

    EventSettings getEventSettings();

    TrackerSettings getMediaSettings();

    AnalyticsHost getEnvironment();

    public static final class MediaTrackerDefaults {

        public static void initialize(MediaTrackerScope $this) {
            SessionOwner.SessionFlushes.flushSession($this);
        }

        /**
         * Construction is deferred into a factory that trackApiCall runs under
         * CREATE_MEDIA_TRACKER. Whatever trackApiCall returns is handed back as the stream.
         */
        public static EventStream createMediaTracker(MediaTrackerScope $this, final long duration, final EventProperties eventProperties, final String location, final Uri uri, final Uri uri2) {
            final class MediaTrackerFactory extends Lambda<MediaTrackerImpl> implements Function0<MediaTrackerImpl> {
                MediaTrackerFactory() {
                    super(0);
                }

                @Override
                public final MediaTrackerImpl invoke() {
                    EventProperties.Builder withTimestamp;
                    EventProperties properties = eventProperties;
                    // Starts from a builder made from the caller's properties. If there are no
                    // properties, or toBuilder yields null, it starts from an empty builder.
                    if (properties == null || (withTimestamp = properties.toBuilder$core_productionNormalRelease()) == null) {
                        withTimestamp = new EventProperties.Builder();
                    }
                    // The view's properties carry the device's local time of creation.
                    return new MediaTrackerImpl($this, location, uri, uri2, withTimestamp.with("local_time", ZonedDateTime.ofInstant(Instant.now(), ZoneId.systemDefault()).format(EventProperties.Companion.s())).build(), duration, eventProperties);
                }

            }
            return $this.trackApiCall(WebBridgeCommand.CREATE_MEDIA_TRACKER, new MediaTrackerFactory());
        }

        public static void observeState(MediaTrackerScope $this, Function1<? super RunningDependencies, Unit> func) {
            Intrinsics.checkNotNullParameter(func, "func");
            // Forwards the callback unchanged to StateProvider's dispatchState.
            StateProvider.StateProviderExtensions.dispatchState($this, func);
        }

        public static <T> T trackCallOf(MediaTrackerScope $this, WebBridgeCommand $receiver, Function0<? extends T> func) {
            Intrinsics.checkNotNullParameter($receiver, "$receiver");
            Intrinsics.checkNotNullParameter(func, "func");
            // Both arguments are checked non-null, then the command is passed as receiver to
            // trackApiCall2.
            return ApiTrackerHost.ApiTrackerExtensions.trackApiCall2($this, $receiver, func);
        }
    }
}
