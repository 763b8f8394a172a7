package app.di;

import android.content.Context;

import mb.d_2;

import dagger.internal.Preconditions;

import rl.a_2;

public final class AnalyticsProvider implements a_2 {
    /**
     * Static entry returning provideAnalytics's result through Preconditions.checkNotNullFromProvides.
     */
    public static d_2 provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideAnalytics(context));
    }
}
