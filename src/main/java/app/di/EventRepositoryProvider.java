package app.di;

import app.util.AnalyticsTracker;

import android.content.Context;

import mb.j_2;

import ql.b_2;

import rl.a_2;

public final class EventRepositoryProvider implements a_2 {
    /**
     * Static entry returning provideEventRepository's result through b_2.d.
     */
    public static AnalyticsTracker provide(Context context, j_2 tracker) {
        return b_2.d(ProvidersModule.INSTANCE.provideEventRepository(context, tracker));
    }
}
