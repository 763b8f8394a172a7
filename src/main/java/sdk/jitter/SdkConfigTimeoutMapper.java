/*
 * Reads the timeout value from the SDK configuration and turns it into milliseconds, forming the
 * first step of JitterDelayCalculator's pipeline.
 */
package sdk.jitter;

import com.welredor.android.config.api.model.SdkConfiguration;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.concurrent.TimeUnit;

final class SdkConfigTimeoutMapper extends Lambda<Long> implements Function1<SdkConfiguration, Long> {
    public static final SdkConfigTimeoutMapper INSTANCE = new SdkConfigTimeoutMapper();

    SdkConfigTimeoutMapper() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Long invoke(SdkConfiguration config) {
        Intrinsics.checkNotNullParameter(config, "config");
        // config.s() is taken as seconds, so 45 becomes 45000; TimeUnit.convert saturates at
        // Long.MAX_VALUE instead of overflowing.
        return Long.valueOf(TimeUnit.MILLISECONDS.convert(config.s(), TimeUnit.SECONDS));
    }
}
