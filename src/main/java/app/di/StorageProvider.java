package app.di;

import app.util.AppPreferences;

import android.content.Context;

import ql.b_2;

import rl.a_2;

public final class StorageProvider implements a_2 {
    /**
     * Static entry returning provideStorage's result through b_2.d.
     */
    public static AppPreferences provide(Context context) {
        return b_2.d(ProvidersModule.INSTANCE.provideStorage(context));
    }
}
