/*
 * One static setter that assigns an AnalyticsManager to a MimeLixArticlesFragment's loggingManager
 * field.
 */
package com.pb.editorial.mimelix;

import app.analytics.AnalyticsManager;

public final class MimeLixFactoryInjector {
    public static void injectLoggingManager(MimeLixArticlesFragment mimeLixArticlesFragment, AnalyticsManager analyticsManager) {
        mimeLixArticlesFragment.loggingManager = analyticsManager;
    }
}
