package app.di;

import app.util.AppState;

import ql.b_2;

import rl.a_2;

public final class RepositoryProvider implements a_2 {
    /**
     * Static entry returning provideRepository's result through b_2.d.
     */
    public static AppState provide() {
        return b_2.d(ProvidersModule.INSTANCE.provideRepository());
    }
}
