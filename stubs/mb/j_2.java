// Adapter: the decompiled code's name for com.google.android.gms.analytics.Tracker (E = setAnonymizeIp).
package mb;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class j_2 extends Tracker {
    public j_2(GoogleAnalytics analytics) {
        super(analytics);
    }

    public void E(boolean anonymize) {
        setAnonymizeIp(anonymize);
    }
}
