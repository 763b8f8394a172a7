// Stand-in for the Renberix analytics SDK (com.renberix.core, minified): the SDK entry point; events go to logcat.
package dh;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import eh.b_2;
import eh.f_2;

/**
 * Static API through a_5. Nothing is sent before f (setup) has run; h identifies the user until g
 * (reset) forgets them.
 */
public final class d_2 {
    public static final Companion a_5 = new Companion();

    private d_2() {
    }

    public static final class Companion {
        private static final String TAG = "Renberix";
        private String apiKey;
        private f_2 identity;
        private final Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityResumed(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        };

        private Companion() {
        }

        /** setup with the public API key */
        public void f(String apiKey, Context context) {
            this.apiKey = apiKey;
        }

        /** the SDK's activity lifecycle callbacks */
        public Application.ActivityLifecycleCallbacks e() {
            return callbacks;
        }

        /** track an event */
        public void b(b_2 event) {
            if (apiKey != null) {
                Log.d(TAG, "track " + event + " as " + identity);
            }
        }

        /** identify the user */
        public void h(f_2 identity) {
            this.identity = identity;
        }

        /** reset: forget the identified user */
        public void g() {
            identity = null;
        }
    }
}
