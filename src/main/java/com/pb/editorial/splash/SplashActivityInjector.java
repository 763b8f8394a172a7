package com.pb.editorial.splash;

import app.util.OneTrustController;

public final class SplashActivityInjector {

    /**
     * Sets the field that getOneTrustManager reads; the getter throws before this runs.
     */
    public static void injectOneTrustManager(SplashActivity activity, OneTrustController oneTrustManager){
        activity.oneTrustManager = oneTrustManager;
    }

}
