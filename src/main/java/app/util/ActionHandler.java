/*
 * Declares a reset call plus accessors for an AnalyticsTracker and an analytics Tracker.
 */
package app.util;

public interface ActionHandler {
    void reset();

    AnalyticsTracker getState();

    com.google.android.gms.analytics.Tracker getTracker();
}
