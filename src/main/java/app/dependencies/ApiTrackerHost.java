/*
 * Lets a host route a deferred call through its ApiCallTracker. The tracker receives the command
 * with the function, and the function's result type T comes back to the caller.
 */
package app.dependencies;

import kotlin.jvm.internal.Intrinsics;
import app.metrics.ApiCallTracker;
import app.metrics.WebBridgeCommand;

public interface ApiTrackerHost {

    public static final class ApiTrackerExtensions {
        /**
         * Being generic lets a call's own return value pass back through the tracker, although the
         * setters in this package all return Unit.
         */
        public static <T> T trackApiCall(ApiTrackerHost apiTrackerHost, WebBridgeCommand webBridgeCommand, dm.a_2<? extends T> func) {
            Intrinsics.checkNotNullParameter(webBridgeCommand, "$receiver");
            Intrinsics.checkNotNullParameter(func, "func");
            return apiTrackerHost.getApiTracker().trackApiCall(webBridgeCommand, func);
        }
    }

    ApiCallTracker getApiTracker();

    <T> T trackApiCall(WebBridgeCommand webBridgeCommand, dm.a_2<? extends T> func);
}
