/*
 * Combines tracker, state and session access. Its helper returns an EventSink that overrides no
 * methods.
 */
package app.dependencies;

import engagement.EventSink;

public interface SessionHost extends ApiTrackerHost, StateProvider, SessionOwner {

    public static final class SessionHostExtensions {
        public static EventSink createEventSink(SessionHost sessionHost) {
            return new EventSink() {
            };
        }
    }
}
