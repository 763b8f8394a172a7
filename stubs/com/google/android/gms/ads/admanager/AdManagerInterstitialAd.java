// Stand-in for Google Mobile Ads com.google.android.gms.ads.admanager.AdManagerInterstitialAd.
package com.google.android.gms.ads.admanager;

import android.app.Activity;

public abstract class AdManagerInterstitialAd {
    public abstract void show(Activity activity);
}
