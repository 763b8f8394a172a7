/*
 * Declares what a page tracker needs from its host: a session store, a logger, event and page
 * settings, and an environment. These come on top of state, API-tracking, session and
 * listener-registry capabilities. The nested defaults class supplies static bodies that take the
 * scope as $this. Its initialize flushes the session, createPageTracker builds a PageTrackerImpl
 * inside a call tracked as CREATE_PAGE_TRACKER, and the other two forward to StateProvider and
 * ApiTrackerHost helpers.
 */
package app.dependencies;

import android.net.Uri;

import com.welredor.android.EventProperties;

import app.engagement.PausableEventSink;
import app.metrics.WebBridgeCommand;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import logging.Logger;

import session.SessionStore;

import settings.EventSettings;
import settings.TrackerSettings;

import kotlin.Unit;

public interface PageTrackerScope extends StateProvider, ApiTrackerHost, SessionOwner, ListenerRegistry {

    SessionStore getSessionStore();

    Logger getCoroutineScope();

    EventSettings getEventSettings();

    TrackerSettings getPageSettings();

    AnalyticsHost getEnvironment();

    public static final class PageTrackerDefaults {

        public static void initialize(PageTrackerScope $this) {
            SessionOwner.SessionFlushes.flushSession($this);
        }

        public static PausableEventSink createPageTracker(PageTrackerScope $this, final EventProperties eventProperties, final String location, final Uri uri, final Uri uri2) {
            final class PageTrackerFactory extends Lambda<PageTrackerImpl> implements Function0<PageTrackerImpl> {
                PageTrackerFactory() {
                    super(0);
                }

                @Override
                public final PageTrackerImpl invoke() {
                    // The caller's properties pass through unchanged, whereas the media factory
                    // adds a local_time entry.
                    return new PageTrackerImpl($this, location, uri, uri2, eventProperties);
                }


            }
            return $this.trackApiCall(WebBridgeCommand.CREATE_PAGE_TRACKER, new PageTrackerFactory());
        }

        public static void observeState(PageTrackerScope $this, Function1<? super RunningDependencies, Unit> func) {
            Intrinsics.checkNotNullParameter(func, "func");
            // Forwards the callback unchanged to StateProvider's dispatchState.
            StateProvider.StateProviderExtensions.dispatchState($this, func);
        }

        public static <T> T trackCallOf(PageTrackerScope $this, WebBridgeCommand $receiver, Function0<? extends T> func) {
            Intrinsics.checkNotNullParameter($receiver, "$receiver");
            Intrinsics.checkNotNullParameter(func, "func");
            // Both arguments are checked non-null, then the command is passed as receiver to
            // trackApiCall2.
            return ApiTrackerHost.ApiTrackerExtensions.trackApiCall2($this, $receiver, func);
        }
    }
}
