/*
 * Static provider wrapper that looks up AppPreferences for a context through ProvidersModule; the
 * same storage supplies the API base URL in non-debug builds.
 */
package app.di;

import app.util.AppPreferences;

import android.content.Context;

import dagger.internal.Preconditions;

import rl.a_2;

public final class StorageProvider implements a_2 {
    /**
     * Static entry returning provideStorage's result through Preconditions.checkNotNullFromProvides.
     */
    public static AppPreferences provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideStorage(context));
    }
}
