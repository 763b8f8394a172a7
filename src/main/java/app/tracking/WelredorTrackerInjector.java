/*
 * Static setters that fill WelredorTracker's public fields one at a time. The tracker's getters
 * throw until the matching setter has run.
 */
package app.tracking;

import app.analytics.AnalyticsManager;
import app.util.AppPreferences;
import app.util.OneTrustManager;
import app.util.PbOneTrustManager;

/**
 * Injector class for {@link app.tracking.WelredorTracker}.
 */
public final class WelredorTrackerInjector {
    
    public static void setLoggingManager(WelredorTracker welredorTracker, AnalyticsManager analyticsManager) {
        welredorTracker.loggingManager = analyticsManager;
    }
    
    public static void setOneTrustManager(WelredorTracker welredorTracker, OneTrustManager pbOneTrustManager) {
        // The cast throws ClassCastException when the given OneTrustManager is not a
        // PbOneTrustManager.
        welredorTracker.oneTrustManager = (PbOneTrustManager) pbOneTrustManager;
    }
    
    public static void setUserConfigHelper(WelredorTracker welredorTracker, AppPreferences appPreferences) {
        welredorTracker.userConfigHelper = appPreferences;
    }
}
