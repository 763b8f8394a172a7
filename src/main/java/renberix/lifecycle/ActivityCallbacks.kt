/*
 * One stateless object serves as both the Renberix SDK's activity lifecycle callbacks and its
 * SessionTracker, which declares no members. Each of the seven callbacks has an empty body, so
 * activity events change nothing here.
 */
package renberix.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The Renberix SDK's activity lifecycle callbacks, which also serve as its session tracker.
 */
object ActivityCallbacks : Application.ActivityLifecycleCallbacks, SessionTracker {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
