package app.packages;

import android.content.Context;

import app.compat.VersionCompat;

public class InstantAppDetector {

    private static Context cachedContext;
    private static Boolean cachedResult;


    /**
     * Determines if this code is running in an "instant app" atop an "instant app" runtime.
     */
    public static synchronized boolean isInstantApp2(Context context) {
        // The result is cached per application context.
        Context appContext = context.getApplicationContext();

        // Return the cached result if it's available.
        if (cachedContext != null && cachedResult != null && cachedContext == appContext) {
            return cachedResult;
        }

        // Cleared first, so if detection throws, the null result forces a fresh check on the next
        // call instead of reusing an earlier answer.
        cachedResult = null;

        if (VersionCompat.isAtLeastO()) {
            // We can use a built-in method to detect.
            cachedResult = appContext.getPackageManager().isInstantApp();
        } else {
            // We'll need to detect manually.
            try {
                // Before API 26, being able to load this runtime class through the class loader is
                // what marks an instant app.
                context.getClassLoader()
                        .loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");

                // The class exists, so we're in an instant app.
                cachedResult = true;
            } catch (ClassNotFoundException ignored) {
                // The class wasn't found, so we're not in an instant app.
                cachedResult = false;
            }
        }


        // Stored only once a result exists. Lookups compare contexts by identity, so a different
        // application context triggers a new check.
        cachedContext = appContext;
        return cachedResult;
    }
}
