/*
 * The two tracking modes that EventTracker.track accepts.
 */
package app.engagement;

public enum TrackingMode {
    EDGE_ONLY, SERVER_SIDE
}
