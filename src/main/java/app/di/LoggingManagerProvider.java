package app.di;

import app.analytics.AnalyticsManager;

import android.content.Context;

import ql.b_2;

import rl.a_2;

public final class LoggingManagerProvider implements a_2 {
    /**
     * Static entry returning provideLoggingManager's result through b_2.d.
     */
    public static AnalyticsManager provide(Context context) {
        return b_2.d(ProvidersModule.INSTANCE.provideLoggingManager(context));
    }
}
