package app.di;

import api.ApiClient;

import ql.b_2;

import rl.a_2;

public final class ApiConfigProvider implements a_2 {
    /**
     * Static entry returning provideApiConfig's result through b_2.d.
     */
    public static ApiClient provide() {
        return b_2.d(ProvidersModule.INSTANCE.provideApiConfig());
    }
}
