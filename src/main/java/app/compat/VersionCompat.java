/*
 * Static checks of the running device's Android API level against fixed releases; the class cannot
 * be instantiated.
 */
package app.compat;

import android.os.Build;

/**
 * Platform version checks.
 */
public final class VersionCompat {
    private VersionCompat() {
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
