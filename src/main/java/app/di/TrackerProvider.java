package app.di;

import android.content.Context;

import mb.d_2;
import mb.j_2;

import dagger.internal.Preconditions;

import rl.a_2;

public final class TrackerProvider implements a_2 {
    /**
     * Static entry returning provideTracker's result through Preconditions.checkNotNullFromProvides.
     */
    public static j_2 provide(Context context, d_2 analytics) {
        return Preconditions.checkNotNullFromProvides(ProvidersModule.INSTANCE.provideTracker(context, analytics));
    }
}
