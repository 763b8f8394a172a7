/*
 * A static setter that stores a supplied consent manager in SplashActivity.oneTrustManager, which
 * getOneTrustManager then returns.
 */
package com.pb.editorial.splash;

import app.util.OneTrustManager;

public final class SplashActivityInjector {

    public static void injectOneTrustManager(SplashActivity activity, OneTrustManager oneTrustManager){
        activity.oneTrustManager = oneTrustManager;
    }

}
