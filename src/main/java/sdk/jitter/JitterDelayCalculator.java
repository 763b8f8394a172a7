/*
 * Computes an absolute end time in milliseconds. It reads the SDK config's timeout, converts it
 * from seconds to milliseconds, and passes it through the injected jitter distributor. The
 * injected clock is then added. The pipeline subscribes on the given scheduler while the caller
 * blocks for the first value. Any error, including the five-second timeout, is reported and
 * replaced by a zero delay.
 */
package sdk.jitter;

import app.report.ErrorReporter;

import config.ConfigProvider;

import io.reactivex.Scheduler;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class JitterDelayCalculator {

    private final ConfigProvider configProvider;
    /**
     * Used both for the subscription and for the five-second timeout.
     */
    private final Scheduler scheduler;
    private final ErrorReporter errorReporter;
    /**
     * Maps the configured window in milliseconds to the delay actually applied.
     */
    private final Function1<Long, Long> jitterDistributor;
    /**
     * Clock source whose reading is added to the delay to form the end time.
     */
    private final Function0<Long> getCurrentTime;

    public JitterDelayCalculator(
            ConfigProvider configProvider,
            Scheduler scheduler,
            final ErrorReporter errorReporter,
            Function1<? super Long, Long> jitterDistributor,
            Function0<Long> getCurrentTime
    ) {
        Intrinsics.checkNotNullParameter(configProvider, "configProvider");
        Intrinsics.checkNotNullParameter(scheduler, "scheduler");
        Intrinsics.checkNotNullParameter(errorReporter, "errorReporter");
        Intrinsics.checkNotNullParameter(jitterDistributor, "jitterDistributor");
        Intrinsics.checkNotNullParameter(getCurrentTime, "getCurrentTime");
        this.configProvider = configProvider;
        this.scheduler = scheduler;
        this.errorReporter = errorReporter;
        this.jitterDistributor = (Function1<Long, Long>) jitterDistributor;
        this.getCurrentTime = getCurrentTime;
    }

    /**
     * Blocks the calling thread until the pipeline emits. Example: a config value of 30 becomes
     * 30000 ms; if the distributor returns 12000 and the clock reads 1000000, the result is
     * 1012000. If the config observable completes without emitting, blockingFirst yields 0 rather
     * than a time.
     */
    public final long getJitterEndTimeInMs() {
        Observable observableObserveConfigSingle = this.configProvider.observeConfigSingle();
        final Function1 sdkConfigTimeoutMapper = SdkConfigTimeoutMapper.INSTANCE;
        Observable observableMap = observableObserveConfigSingle.map(obj -> (Long) sdkConfigTimeoutMapper.invoke(obj));
        final Function1 distributor = this.jitterDistributor;
        // The five-second limit is placed after both maps, so it covers waiting for the config;
        // once exceeded, a TimeoutException flows into the error steps below.
        Observable observableTimeout = observableMap.map(obj -> (Long) distributor.invoke(obj))
                .timeout(5L, TimeUnit.SECONDS, this.scheduler);
        final Function1 errorHandler = new JitterErrorHandler(this.errorReporter);
        final Function1 fallback = ErrorFallbackMapper.INSTANCE;
        // doOnError must come before onErrorReturn; once the error is swapped for 0, the reporter
        // would never see it.
        Observable observableOnErrorReturn = observableTimeout.doOnError(obj -> errorHandler.invoke(obj))
                .onErrorReturn(obj -> (Long) fallback.invoke(obj));
        final Function1 endTimeMapper = new JitterEndTimeMapper();
        // The end-time mapper sits after onErrorReturn, so the current time is added on the
        // fallback path too.
        Object result = observableOnErrorReturn.map(obj -> (Long) endTimeMapper.invoke(obj))
                .subscribeOn(this.scheduler).blockingFirst(0L);
        Intrinsics.checkNotNullExpressionValue(result, "fun getJitterEndTimeInMs…       .blockingFirst(0L)");
        // blockingFirst returns a boxed Long, and unboxing through Number gives the primitive
        // result.
        return ((Number) result).longValue();
    }

    /**
     * Reports the failure under a fixed message without consuming it; onErrorReturn downstream
     * then supplies the fallback.
     */
    final class JitterErrorHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
        final ErrorReporter $errorReporter;

        JitterErrorHandler(ErrorReporter errorReporter) {
            super(1);
            this.$errorReporter = errorReporter;
        }

        @Override
        public Unit invoke(Throwable th) {
            onError(th);
            return Unit.INSTANCE;
        }

        public final void onError(Throwable e) {
            Intrinsics.checkNotNullParameter(e, "e");
            this.$errorReporter.report("Error getting jitter value", e);
        }
    }

    // Turns the jitter delay into an absolute end time by adding the current time.
    final class JitterEndTimeMapper extends Lambda<Long> implements Function1<Long, Long> {

        JitterEndTimeMapper() {
            super(1);
        }

        @Override
        public final Long invoke(Long jitterTimeInMs) {
            // The clock is read when this mapper runs, after config and jitter have resolved, not
            // when getJitterEndTimeInMs was called.
            return jitterTimeInMs + getCurrentTime.invoke();
        }
    }
}
