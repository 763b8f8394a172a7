/*
 * Error-to-value mapper for JitterDelayCalculator's onErrorReturn: any Throwable, a timeout
 * included, becomes a zero-millisecond jitter, so the end time is just the current time.
 */
package sdk.jitter;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ErrorFallbackMapper extends Lambda<Long> implements Function1<Throwable, Long> {
    public static final ErrorFallbackMapper INSTANCE = new ErrorFallbackMapper();

    ErrorFallbackMapper() {
        super(1);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Long invoke(Throwable it) {
        Intrinsics.checkNotNullParameter(it, "it");
        return 0L;
    }
}
