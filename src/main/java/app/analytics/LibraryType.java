package app.analytics;

/**
 * Can be used to decide which third party libraries should be
 * initialized in {@link AnalyticsManager}
 */
public enum LibraryType {

    /**
     * Indicates usage of Firebase Analytics
     */
    FIREBASE_ANALYTICS,

    /**
     * Indicates usage of Welredor analytics
     */
    WELREDOR,

    /**
     * Indicates usage of Renberix analytics
     */
    RENBERIX
}
