// Minified name of Google Mobile Ads AdManagerAdRequest (stand-in); a_3 is its Builder, d() its build().
package sa;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

public class a_2 extends AdManagerAdRequest {
    a_2(a_3 builder) {
        super(builder);
    }

    public static class a_3 extends AdManagerAdRequest.Builder {
        public a_2 d() {
            return new a_2(this);
        }
    }
}
