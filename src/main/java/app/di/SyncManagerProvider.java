package app.di;

import app.analytics.AnalyticsManager;
import app.util.OneTrustManager;

import android.content.Context;

import ql.b_2;

import rl.a_2;

public final class SyncManagerProvider implements a_2 {
    /**
     * Static entry returning provideSyncManager's result through b_2.d, unchanged.
     */
    public static OneTrustManager provide(Context context, AnalyticsManager analyticsManager) {
        return b_2.d(ProvidersModule.INSTANCE.provideSyncManager(context, analyticsManager));
    }
}
