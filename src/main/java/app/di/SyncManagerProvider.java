/*
 * Static provider wrapper that builds a PbOneTrustManager, typed as OneTrustManager, from a
 * context and the AnalyticsManager; a new manager is made per call, and a null result throws.
 */
package app.di;

import app.analytics.AnalyticsManager;
import app.util.OneTrustManager;

import android.content.Context;

import dagger.internal.Preconditions;

import rl.a_2;

public final class SyncManagerProvider implements a_2 {
    /**
     * Static entry returning provideSyncManager's result through Preconditions.checkNotNullFromProvides, unchanged.
     */
    public static OneTrustManager provide(Context context, AnalyticsManager analyticsManager) {
        return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideSyncManager(context, analyticsManager));
    }
}
