// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics): reports go to logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

/**
 * One process-wide instance. With collection disabled nothing is reported.
 */
public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        if (collectionEnabled) {
            Log.i(TAG, message);
        }
    }

    public void recordException(Throwable throwable) {
        if (collectionEnabled) {
            Log.e(TAG, "non-fatal", throwable);
        }
    }

    public void setCustomKey(String key, String value) {
        if (collectionEnabled) {
            Log.i(TAG, "key " + key + "=" + value);
        }
    }

    public void setUserId(String identifier) {
        if (collectionEnabled) {
            Log.i(TAG, "user " + identifier);
        }
    }

    /**
     * Here the switch takes effect at once and lasts only for this process; Crashlytics keeps it
     * and applies it from the app's next run.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
