package app.di;

import api.ApiClient;

import android.content.Context;

import ql.b_2;

import rl.a_2;

public final class ApiConfigProvider implements a_2 {
    /**
     * Static entry returning provideApiConfig's result through b_2.d.
     */
    public static ApiClient provide(Context context) {
        return b_2.d(ProvidersModule.INSTANCE.provideApiConfig(context));
    }
}
