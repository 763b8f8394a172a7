/*
 * Runs the given action only when the intent resolves to an installed activity; otherwise it shows
 * a short toast and skips the action.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import dm.a_2;

import kotlin.Unit;

public final class ActivityExtensionsKt {
    public static final void launchIfResolvable(
            Activity activity, Intent intent, a_2<Unit> action) {
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            Toast.makeText(activity, "No app found to handle this request", 0).show();
        } else {
            action.w();
        }
    }
}
