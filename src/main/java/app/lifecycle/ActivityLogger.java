/*
 * Logs each Activity lifecycle callback at debug level through Timber, as the callback name
 * followed by the activity's simple class name. It keeps no state and changes nothing about the
 * activities, so it only has an effect once registered with
 * Application.registerActivityLifecycleCallbacks.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityLogger implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The Bundle is null on a first creation, so only the activity is checked here.
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Timber fills the %s placeholder; for example, an activity class MainActivity logs
        // "onActivityCreated: MainActivity".
        timber.log.Timber.d("onActivityCreated: %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        timber.log.Timber.d("onActivityDestroyed: %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        timber.log.Timber.d("onActivityPaused: %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        timber.log.Timber.d("onActivityResumed: %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Unlike onActivityCreated, this callback requires the outState bundle to be non-null.
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        timber.log.Timber.d("onActivitySaveInstanceState: %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        timber.log.Timber.d("onActivityStarted: %s", activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        timber.log.Timber.d("onActivityStopped: %s", activity.getClass().getSimpleName());
    }
}
