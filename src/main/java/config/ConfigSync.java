/*
 * Polls the caching configuration API for one workspace and republishes each changed configuration
 * to a BehaviorSubject and a SharedFlow that replay the latest value. In runPolling the first
 * fetch fires at once, and each result's refresh seconds schedule the next one. Failures are
 * logged and passed through the network error handler, then replaced by the last published
 * configuration when there is one. Nothing is fetched or published until the Completable from
 * runPolling is subscribed. refresh clears the stored configuration instead of starting a fetch.
 */
package config;

import kotlinx.coroutines.channels.BufferOverflow;

import com.welredor.android.config.api.model.SdkConfiguration;

import app.data.HttpErrors;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.NoWhenBranchMatchedException;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import logging.Logger;

import app.connectivity.NetworkErrorHandler;

import arrow.core.None;
import arrow.core.Option;
import arrow.core.Some;

public final class ConfigSync implements ConfigProvider {
    private final String workspaceId;
    private final CachingConfigApi configRepository;
    private final Logger logger;
    private final NetworkErrorHandler networkErrorHandler;
    private final io.reactivex.subjects.BehaviorSubject<SdkConfiguration> configSubject;
    private final Observable<SdkConfiguration> configObservable;
    private final MutableSharedFlow<SdkConfiguration> sharedConfigFlow;
    private final Flow<SdkConfiguration> configFlow;

    public ConfigSync(String workspaceId, CachingConfigApi configRepository, Logger logger,
            NetworkErrorHandler networkErrorHandler) {
        this.workspaceId = workspaceId;
        this.configRepository = configRepository;
        this.logger = logger;
        this.networkErrorHandler = networkErrorHandler;
        configSubject = io.reactivex.subjects.BehaviorSubject.create();
        configObservable = configSubject;
        // A replay of 1 with DROP_OLDEST means tryEmit never fails, and late collectors get the
        // newest configuration.
        sharedConfigFlow = SharedFlowKt.MutableSharedFlow(1, 0, BufferOverflow.DROP_OLDEST);
        configFlow = sharedConfigFlow;
    }

    // On failure, resume with the last emitted configuration if there is one
    private Single<SdkConfiguration> fallbackToLastEmitted(Option<SdkConfiguration> lastEmitted, Throwable error) {
        Single<SdkConfiguration> result;
        if (lastEmitted instanceof None) {
            result = Single.error(error);
        } else {
            if (!(lastEmitted instanceof Some)) {
                throw new NoWhenBranchMatchedException();
            }
            result = Single.just((SdkConfiguration) ((Some) lastEmitted).getValue());
        }
        return result;
    }

    public Completable runPolling() {
        io.reactivex.subjects.PublishSubject<Long> refreshIntervals = io.reactivex.subjects.PublishSubject.create();
        // Starts as None, so a failure before anything was published ends the stream with that
        // error.
        AtomicReference<Option> lastEmitted = new AtomicReference<>(None.INSTANCE);
        // startWith(0) makes the first fetch run immediately.
        Observable<Long> intervals = refreshIntervals.startWith(Long.valueOf(0L));
        // Every new refresh interval restarts the timer for the next fetch
        Observable<SdkConfiguration> configurations = intervals.switchMap(interval ->
                Observable.timer(interval.longValue(), TimeUnit.SECONDS).switchMapSingle(tick -> {
                    // defer calls getConfiguration anew on every tick instead of reusing one
                    // request.
                    Single<SdkConfiguration> configuration =
                            Single.defer(() -> configRepository.getConfiguration(workspaceId));
                    Single<SdkConfiguration> logged = HttpErrors.logErrorLevel(
                            HttpErrors.flatMapHttpErrorToLogger(configuration, logger, "fetching configuration"),
                            logger, fetched -> "Fetched configuration information");
                    Single<SdkConfiguration> handled = logged.compose(networkErrorHandler.handleNetworkErrors());
                    // Resuming with the last published value keeps the polling loop alive after a
                    // failed fetch.
                    return handled.onErrorResumeNext(error -> fallbackToLastEmitted(lastEmitted.get(), error));
                }));
        // The interval is fed back before distinctUntilChanged, so unchanged or fallback
        // configurations still schedule the next fetch, e.g. 300 refresh seconds restart the timer
        // at 300 s each time.
        Observable<SdkConfiguration> distinctConfigurations = configurations
                .doOnNext(configuration -> refreshIntervals.onNext(configuration.getConfigRefreshSeconds()))
                .distinctUntilChanged();
        // Only changed configurations reach subscribers, and lastEmitted is updated after both
        // emits.
        return distinctConfigurations.doOnNext(configuration -> {
                    configSubject.onNext(configuration);
                    sharedConfigFlow.tryEmit(configuration);
                    lastEmitted.set(new Some<>(configuration));
                })
                .subscribeOn(Schedulers.io())
                .ignoreElements();
    }

    @Override
    public Flow<SdkConfiguration> observeConfigFlow() {
        return configFlow;
    }

    @Override
    public Observable<SdkConfiguration> observeConfigSingle() {
        return configObservable;
    }

    public void refresh() {
        // This does not trigger a fetch and only changes what later failed fetches can fall back
        // to.
        configRepository.clearConfig(workspaceId);
    }
}
