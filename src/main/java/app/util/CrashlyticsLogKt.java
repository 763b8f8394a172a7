/*
 * Sends a message to Logcat, at warn for priority 5, error for 6 and debug otherwise, and always
 * to the Crashlytics log. Also converts dp to pixels.
 */
package app.util;

import android.content.res.Resources;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class CrashlyticsLogKt {
    public static final void logToCrashlytics(FirebaseCrashlytics crashlytics, int priority, String tag, String msg) {
        switch (priority) {
            case 5:
                Log.w(tag, msg);
                break;
            case 6:
                Log.e(tag, msg);
                break;
            default:
                Log.d(tag, msg);
        }

        crashlytics.log(msg);
    }

    public static final int dpToPx(int dp) {
        // Uses the system display density and truncates, so 10 dp at density 2.625 gives 26
        // pixels.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
