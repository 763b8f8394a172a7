/*
 * Static setters that write each injected service straight into a MainApplication field, which
 * must be visible from this package; the fields are named loggingManager, managerHelper and
 * onetrustManager rather than after their types.
 */
package com.pb.editorial;

import app.analytics.AnalyticsManager;
import app.tracking.WelredorTracker;
import app.util.PbOneTrustManager;

public final class MainApplicationInjectors {

    public static void setAnalyticsManager(MainApplication mainApplication, AnalyticsManager analyticsManager) {
        mainApplication.loggingManager = analyticsManager;
    }

    public static void setWelredorTracker(MainApplication mainApplication, WelredorTracker welredorTracker) {
        mainApplication.managerHelper = welredorTracker;
    }

    public static void setOneTrustManager(MainApplication mainApplication, PbOneTrustManager oneTrustManager) {
        mainApplication.onetrustManager = oneTrustManager;
    }

}
