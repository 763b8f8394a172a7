/*
 * Static provider wrapper over ProvidersModule.provideApiConfig that yields the API client built
 * for the current build type; a null result throws.
 */
package app.di;

import api.ApiClient;

import android.content.Context;

import dagger.internal.Preconditions;

import rl.a_2;

public final class ApiConfigProvider implements a_2 {
    /**
     * Static entry returning provideApiConfig's result through Preconditions.checkNotNullFromProvides.
     */
    public static ApiClient provide(Context context) {
        return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideApiConfig(context));
    }
}
