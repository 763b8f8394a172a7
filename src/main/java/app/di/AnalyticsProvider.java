package app.di;

import android.content.Context;

import mb.d_2;

import ql.b_2;

import rl.a_2;

public final class AnalyticsProvider implements a_2 {
    /**
     * Static entry returning provideAnalytics's result through b_2.d.
     */
    public static d_2 provide(Context context) {
        return b_2.d(ProvidersModule.INSTANCE.provideAnalytics(context));
    }
}
