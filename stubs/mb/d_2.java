// Adapter: the decompiled code's name for com.google.android.gms.analytics.GoogleAnalytics (k = getInstance, m = newTracker, o = setAppOptOut).
package mb;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

public class d_2 extends GoogleAnalytics {
    public d_2(Context context) {
        super(context);
    }

    public static d_2 k(Context context) {
        return (d_2) getInstance(context);
    }

    public j_2 m(int configResId) {
        return (j_2) newTracker(configResId);
    }

    public void o(boolean optOut) {
        setAppOptOut(optOut);
    }
}
