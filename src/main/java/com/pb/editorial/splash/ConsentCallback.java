/*
 * Handles consent-banner events: whether the banner is closed or a choice is made, the event is
 * logged and the splash activity moves on to the main screen.
 */
package com.pb.editorial.splash;

import app.util.OneTrustManager;

import logging.AppLogger;

public final class ConsentCallback implements OneTrustManager.BannerCallback {
	/**
	 * Both banner events call navigateToMain on this activity.
	 */
	final SplashActivity activity;
	@Override
	public void onBannerClosed()
	{
		 AppLogger.instance.log("onBannerClose");
		 activity.navigateToMain();
	}

	@Override
	public void onBannerChoice(boolean oneTrustSdk) {
		 AppLogger.instance.log("whenUserMakeAChoice");
		 activity.navigateToMain(); }

	ConsentCallback(SplashActivity activity) { this.activity = activity; }
}
