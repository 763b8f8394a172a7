// Minified name of Google Mobile Ads AdManagerInterstitialAd (stand-in); e(activity) is show(activity).
package sa;

import android.app.Activity;

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;

public abstract class b_2 extends AdManagerInterstitialAd {
    public final void e(Activity activity) {
        show(activity);
    }
}
