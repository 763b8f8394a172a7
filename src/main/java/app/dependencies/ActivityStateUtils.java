/*
 * Treats every integer as disabled, since isEnabled returns false for any input.
 */
package app.dependencies;

public final class ActivityStateUtils {
    public static final boolean isEnabled(int i) {
        return false;
    }
}
