/*
 * Static provider wrapper over ProvidersModule.provideAnalytics; the GoogleAnalytics instance it
 * passes on already has app-level opt-out switched on, and a null result throws.
 */
package app.di;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;

import dagger.internal.Preconditions;

import rl.a_2;

public final class AnalyticsProvider implements a_2 {
    /**
     * Static entry returning provideAnalytics's result through Preconditions.checkNotNullFromProvides.
     */
    public static GoogleAnalytics provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideAnalytics(context));
    }
}
