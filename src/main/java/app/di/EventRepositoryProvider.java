package app.di;

import app.util.AnalyticsTracker;

import android.content.Context;

import mb.j_2;

import dagger.internal.Preconditions;

import rl.a_2;

public final class EventRepositoryProvider implements a_2 {
    /**
     * Static entry returning provideEventRepository's result through Preconditions.checkNotNullFromProvides.
     */
    public static AnalyticsTracker provide(Context context, j_2 tracker) {
        return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideEventRepository(context, tracker));
    }
}
