/*
 * Turns event-tracking requests into actions that run against RunningDependencies. createTracker
 * returns an EventTracker whose track checks its arguments and dispatches a TrackEventAction
 * through the host. When that action runs, it calls the host's flush() and then passes the event
 * to the dependencies' own EventTracker. dispatch goes to StateProvider's helper and flush to
 * SessionOwner's helper. createEventReceiver returns a receiver that overrides nothing.
 */
package app.dependencies;

import com.welredor.android.EventProperties;
import com.welredor.android.event.api.model.ClientInfo;

import app.context.ClientContextProvider;
import kotlin.jvm.internal.Intrinsics;
import em.t_2;
import app.engagement.EventReceiver;
import app.engagement.EventTracker;
import app.engagement.TrackingMode;

public interface AnalyticsHost extends StateProvider, ApiTrackerHost, SessionOwner {

    public static final class AnalyticsHostExtensions {

        /**
         * Holds the arguments of one track call so they can be used later, when the dispatcher
         * supplies RunningDependencies.
         */
        static final class TrackEventAction extends t_2 implements dm.l_2 {
            final AnalyticsHost host;
            final String eventName;
            final EventProperties properties;
            final ClientInfo clientInfo;
            final String detail;
            final TrackingMode eventType;

            TrackEventAction(AnalyticsHost host, String eventName, EventProperties properties, ClientInfo clientInfo, String detail, TrackingMode eventType) {
                super(1);
                this.host = host;
                this.eventName = eventName;
                this.properties = properties;
                this.clientInfo = clientInfo;
                this.detail = detail;
                this.eventType = eventType;
            }

            public final void run(RunningDependencies runningDependencies) {
                Intrinsics.checkNotNullParameter(runningDependencies, "it");
                // Every event is preceded by a flush. properties and detail may be null, because
                // track only checks eventName, clientInfo and eventType.
                this.host.flush();
                runningDependencies.getEventTracker().track(this.eventName, this.properties, this.clientInfo, this.detail, this.eventType);
            }

            @Override
            public Object invoke(Object obj) {
                run((RunningDependencies) obj);
                return kotlin.Unit.INSTANCE;
            }
        }

        public static EventReceiver createEventReceiver(AnalyticsHost analyticsHost, ClientContextProvider clientContextProvider) {
            Intrinsics.checkNotNullParameter(clientContextProvider, "clientContextProvider");
            return new EventReceiver() {
            };
        }

        public static EventTracker createTracker(AnalyticsHost analyticsHost) {
            // The tracker captures analyticsHost, so each event goes through that host's dispatch
            // rather than straight to a tracker.
            return new EventTracker() {
                @Override
                public void track(String eventName, EventProperties properties, ClientInfo clientInfo, String detail, TrackingMode eventType) {
                    Intrinsics.checkNotNullParameter(eventName, "eventName");
                    Intrinsics.checkNotNullParameter(clientInfo, "clientInfo");
                    Intrinsics.checkNotNullParameter(eventType, "eventType");
                    analyticsHost.dispatch(new TrackEventAction(analyticsHost, eventName, properties, clientInfo, detail, eventType));
                }
            };
        }

        /**
         * Forwards to StateProvider's helper, which hands func to getDispatcher().
         */
        public static void dispatch(AnalyticsHost analyticsHost, dm.l_2<? super RunningDependencies, kotlin.Unit> func) {
            Intrinsics.checkNotNullParameter(func, "func");
            StateProvider.StateProviderExtensions.dispatch(analyticsHost, func);
        }

        public static void flush(AnalyticsHost analyticsHost) {
            SessionOwner.SessionFlushes.flush(analyticsHost);
        }
    }

    EventTracker getTracker();
}
