/*
 * Declares the component call that SplashActivityComponentBase uses to inject a SplashActivity.
 */
package com.pb.editorial.splash;

public interface SplashInjector {
    void inject(SplashActivity splashActivity);
}
