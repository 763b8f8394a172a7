/*
 * Static provider wrapper that builds an AnalyticsTracker from a context and a Google Analytics
 * Tracker via ProvidersModule; each call creates a fresh tracker object, and a null result throws.
 */
package app.di;

import app.util.AnalyticsTracker;

import android.content.Context;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Preconditions;

import rl.a_2;

public final class EventRepositoryProvider implements a_2 {
    /**
     * Static entry returning provideEventRepository's result through Preconditions.checkNotNullFromProvides.
     */
    public static AnalyticsTracker provide(Context context, Tracker tracker) {
        return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideEventRepository(context, tracker));
    }
}
