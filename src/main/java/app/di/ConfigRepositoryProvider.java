package app.di;

import app.util.AppEvents;

import ql.b_2;

import rl.a_2;

public final class ConfigRepositoryProvider implements a_2 {
    /**
     * Static entry returning provideConfigRepository's result through b_2.d.
     */
    public static AppEvents provide() {
        return b_2.d(ProvidersModule.INSTANCE.provideConfigRepository());
    }
}
