/*
 * Static provider wrapper returning the shared AppState instance from ProvidersModule; it needs no
 * arguments, and a null instance throws.
 */
package app.di;

import app.util.AppState;

import dagger.internal.Preconditions;

import rl.a_2;

public final class RepositoryProvider implements a_2 {
    /**
     * Static entry returning provideRepository's result through Preconditions.checkNotNullFromProvides.
     */
    public static AppState provide() {
        return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideRepository());
    }
}
