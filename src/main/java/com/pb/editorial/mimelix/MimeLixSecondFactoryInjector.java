package com.pb.editorial.mimelix;

import app.analytics.AnalyticsManager;

/**
 * Same field assignment as MimeLixFactoryInjector, but for MimeLixHomeFragment.
 */
public final class MimeLixSecondFactoryInjector {
    public static void injectLoggingManager(MimeLixHomeFragment mimeLixHomeFragment, AnalyticsManager analyticsManager) {
        mimeLixHomeFragment.loggingManager = analyticsManager;
    }
}
