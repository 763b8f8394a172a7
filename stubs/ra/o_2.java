// Minified name of Google Mobile Ads MobileAds (stand-in); a(...) is initialize(...).
package ra;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class o_2 {
    private o_2() {}

    public static void a(Context context, OnInitializationCompleteListener listener) {
        MobileAds.initialize(context, listener);
    }
}
