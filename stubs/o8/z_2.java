// Stand-in for the Facebook SDK's static consent API (com.facebook.FacebookSdk): isInitialized and the data-use setters.
package o8;

import android.content.Context;

public final class z_2 {
    private static boolean initialized;
    private static boolean advertiserIdCollection;
    private static boolean autoLogEvents;
    private static boolean limitEventUsage;
    private static String[] dataProcessingOptions = new String[0];

    private z_2() {}

    /** isInitialized: nothing in the app calls sdkInitialize, so it stays false. */
    public static boolean F() { return initialized; }

    /** setAdvertiserIDCollectionEnabled */
    public static void V(boolean enabled) { advertiserIdCollection = enabled; }

    /** setLimitEventAndDataUsage */
    public static void Z(Context context, boolean limit) { limitEventUsage = limit; }

    /** setAutoLogAppEventsEnabled */
    public static void W(boolean enabled) { autoLogEvents = enabled; }

    /** setDataProcessingOptions */
    public static void Y(String[] options, int country, int state) { dataProcessingOptions = options; }
}
