/*
 * Static setters that fill each of a MimeLixLoginFragment's four dependency fields from a value
 * built elsewhere, one method per field. The fields must be visible from this package for these
 * assignments to compile.
 */
package com.pb.editorial.mimelix;

import app.util.AppEvents;
import app.util.AppPreferences;
import app.util.AppState;

import app.analytics.AnalyticsManager;

public final class MimeLixDependencyInjectors {
    public static void injectCacheManager(MimeLixLoginFragment mimeLixLoginFragment, AppState appState) {
        // The field is assigned directly with no null check, so a null AppState leaves
        // cacheManager null.
        mimeLixLoginFragment.cacheManager = appState;
    }

    public static void injectLoggingManager(MimeLixLoginFragment mimeLixLoginFragment, AnalyticsManager analyticsManager) {
        mimeLixLoginFragment.loggingManager = analyticsManager;
    }

    public static void injectTalnoroAction(MimeLixLoginFragment mimeLixLoginFragment, AppEvents appEvents) {
        mimeLixLoginFragment.talnoroAction = appEvents;
    }

    public static void injectUserConfigHelper(MimeLixLoginFragment mimeLixLoginFragment, AppPreferences appPreferences) {
        mimeLixLoginFragment.userConfigHelper = appPreferences;
    }
}
