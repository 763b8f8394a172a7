package app.tracking;

import app.analytics.AnalyticsManager;
import app.util.AppPreferences;
import app.util.PbOneTrustManager;

/**
 * Injector class for {@link app.tracking.WelredorTracker}.
 */
public final class WelredorTrackerInjector {
    
    /**
     * Plain field setters; all three must run before the tracker is used.
     */
    public static void injectLoggingManager(WelredorTracker welredorTracker, AnalyticsManager analyticsManager) {
        welredorTracker.loggingManager = analyticsManager;
    }
    
    public static void injectOneTrustManager(WelredorTracker welredorTracker, PbOneTrustManager pbOneTrustManager) {
        welredorTracker.oneTrustManager = pbOneTrustManager;
    }
    
    public static void injectUserConfigHelper(WelredorTracker welredorTracker, AppPreferences appPreferences) {
        welredorTracker.userConfigHelper = appPreferences;
    }
}
