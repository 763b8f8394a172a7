/*
 * Singleton that maps an SdkConfiguration to the long returned by its r(), boxed as Long;
 * ScriptFetcher passes that value to Observable.interval as seconds.
 */
package app.engine.sync;

import com.welredor.android.config.api.model.SdkConfiguration;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

final class PollIntervalSeconds extends Lambda<Long> implements Function1<SdkConfiguration, Long> {
    public static final PollIntervalSeconds INSTANCE = new PollIntervalSeconds();

    PollIntervalSeconds() {
        super(1);
    }

    @Override
    public final Long invoke(SdkConfiguration it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return Long.valueOf(it.r());
    }
}
