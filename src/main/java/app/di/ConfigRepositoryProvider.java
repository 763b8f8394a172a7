/*
 * Static provider wrapper that hands out the shared AppEvents instance from ProvidersModule; it
 * takes no arguments, and a null instance throws.
 */
package app.di;

import app.util.AppEvents;

import dagger.internal.Preconditions;

import rl.a_2;

public final class ConfigRepositoryProvider implements a_2 {
    /**
     * Static entry returning provideConfigRepository's result through Preconditions.checkNotNullFromProvides.
     */
    public static AppEvents provide() {
        return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideConfigRepository());
    }
}
