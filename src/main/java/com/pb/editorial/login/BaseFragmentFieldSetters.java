package com.pb.editorial.login;

import app.talnoro.api.TalnoroApiClient;

import app.analytics.AnalyticsManager;

/**
 * Static setters that write loggingManager and talnoroApiClient straight onto a
 * UserAuthBaseFragment.
 */
public final class BaseFragmentFieldSetters {
    public static void injectLoggingManager(UserAuthBaseFragment instance, AnalyticsManager test) {
        instance.loggingManager = test;
    }

    public static void setApiClient(UserAuthBaseFragment instance, TalnoroApiClient test) {
        instance.talnoroApiClient = test;
    }
}
