/*
 * Static provider wrapper that turns a GoogleAnalytics instance into a Tracker configured from the
 * ga_tracker resource with IP anonymisation on; a new tracker is created per call.
 */
package app.di;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import dagger.internal.Preconditions;

import rl.a_2;

public final class TrackerProvider implements a_2 {
    /**
     * Static entry returning provideTracker's result through Preconditions.checkNotNullFromProvides.
     */
    public static Tracker provide(Context context, GoogleAnalytics analytics) {
        return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideTracker(context, analytics));
    }
}
