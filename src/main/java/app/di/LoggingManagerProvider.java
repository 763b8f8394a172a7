/*
 * Static provider wrapper returning the shared AnalyticsManager after ProvidersModule initialises
 * it with the given context, so repeated calls repeat that initialisation.
 */
package app.di;

import app.analytics.AnalyticsManager;

import android.content.Context;

import dagger.internal.Preconditions;

import rl.a_2;

public final class LoggingManagerProvider implements a_2 {
    /**
     * Static entry returning provideLoggingManager's result through Preconditions.checkNotNullFromProvides.
     */
    public static AnalyticsManager provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideLoggingManager(context));
    }
}
