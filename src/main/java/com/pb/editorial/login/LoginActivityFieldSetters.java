/*
 * Static setters that assign a FormFragment's API client and preferences fields directly, without
 * going through any injector.
 */
package com.pb.editorial.login;

import app.talnoro.api.TalnoroApiClient;

import app.util.AppPreferences;

public final class LoginActivityFieldSetters {
    public static void setApiClient(FormFragment instance, TalnoroApiClient test) {
        instance.talnoroApiClient = test;
    }

    public static void setUserConfigHelper(FormFragment instance, AppPreferences test) {
        instance.userConfigHelper = test;
    }
}
