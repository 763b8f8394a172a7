package jallelia;

import app.connectivity.NetworkErrorHandler;
import app.data.Repository;
import app.engine.sync.DeviceIdProvider;
import app.engine.sync.EngineScheduler;
import app.engine.sync.QueryStateProvider;
import app.engine.sync.SegmentSink;
import app.metrics.ApiCallTracker;
import app.metrics.Metric;
import com.welredor.android.config.api.model.SdkConfiguration;
import com.welredor.android.engine.model.QueryState;
import com.welredor.android.state.PersistedState;
import com.welredor.android.state.api.QueryStateApi;
import com.welredor.android.state.api.model.StateBody;
import com.welredor.android.state.api.model.StateResponse;
import config.ConfigProvider;
import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import java.util.Map;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import tuple.EngineTuple;
import tuple.Identities;
import tuple.Identity;

/**
 * Keeps the server's view of each user's query state in sync. It sends only the delta since the
 * last sent state, persists what was sent, and stores the external state derived from each
 * response.
 */
public final class StateSynchronizer implements SyncRequestFactory {
    private final Repository<PersistedState> lastSentStateRepository;
    /**
     * Holds the user id together with the external state string computed for that user from the
     * latest response.
     */
    private final Repository<Pair<String, String>> externalStateRepository;
    private final DeviceIdProvider deviceIdProvider;
    private final ConfigProvider configProvider;
    private final QueryStateApi api;
    private final NetworkErrorHandler networkErrorHandler;
    private final ApiCallTracker metricTracker;
    /**
     * Its value is compared against the last sync time in milliseconds, so it must return
     * milliseconds.
     */
    private final Function0<Long> currentTimeFunction;

    public StateSynchronizer(Repository<PersistedState> lastSentStateRepository,
            Repository<Pair<String, String>> externalStateRepository, DeviceIdProvider deviceIdProvider,
            ConfigProvider configProvider, QueryStateApi api, NetworkErrorHandler networkErrorHandler,
            ApiCallTracker metricTracker, Function0<Long> currentTimeFunction) {
        this.lastSentStateRepository = lastSentStateRepository;
        this.externalStateRepository = externalStateRepository;
        this.deviceIdProvider = deviceIdProvider;
        this.configProvider = configProvider;
        this.api = api;
        this.networkErrorHandler = networkErrorHandler;
        this.metricTracker = metricTracker;
        this.currentTimeFunction = currentTimeFunction;
    }

    /**
     * This is persisted when there is no new state response, i.e. when we have no new data since the
     * previous sync.
     *
     * It keeps the user id and timestamp of the last sent state and only replaces the query state.
     */
    private final Completable persistLastSentState(PersistedState lastSentState,
            Map<String, QueryState.StateSyncQueryState> queryState) {
        // Runs on the io scheduler because saving to the repository may block.
        return Completable.fromAction(() -> lastSentStateRepository.write(
                new PersistedState(lastSentState.getUserId(), lastSentState.getTimestamp(), queryState)))
                .subscribeOn(Schedulers.io());
    }

    private final Completable handleResponse(SegmentSink stateSyncEngine, EngineScheduler engineScheduler,
            String userId, Map<String, QueryState.StateSyncQueryState> queryState, StateResponse response) {
        // The last sent state is saved with the server's timestamp before segments are computed.
        // If segment computation fails, the new timestamp is still stored.
        Single<String> stateSyncUpdate = Single.fromCallable(() -> {
            lastSentStateRepository.write(new PersistedState(userId, response.getTimestamp(), queryState));
            return metricTracker.executeTracked(new UserStateFetcher(stateSyncEngine, response),
                    new UpdateExternalMetric(Metric.factory));
        }).subscribeOn(engineScheduler.single()).observeOn(Schedulers.io());
        // The external state is stored only after segments were computed, and it is keyed by the
        // user id passed in, not by the id in the response.
        return stateSyncUpdate
                .doOnSuccess(externalState -> externalStateRepository.write(new Pair<>(userId, externalState)))
                .ignoreElement();
    }

    /**
     * Emits the query state together with the latest config, the last sent state for the current user and
     * whether unseen events should be fetched, debounced by the config.
     */
    private final Observable<EngineTuple<Map<String, QueryState.StateSyncQueryState>, PersistedState, SdkConfiguration, Boolean>> queryStateWithConfig(
            QueryStateProvider queryStateProvider) {
        // Created once per call, so every tuple of one synchronisation shares it. It starts null,
        // so the first non-null user id counts as a change.
        Ref.ObjectRef<String> lastSeenUserId = new Ref.ObjectRef<>();
        Observable<Pair<String, Map<String, QueryState.StateSyncQueryState>>> queryStates = queryStateProvider
                .observeQueryStates();
        Observable<SdkConfiguration> configurations = configProvider.observeConfigSingle();
        // Query states emitted before any configuration arrives are dropped by withLatestFrom.
        Observable<Pair<Pair<String, Map<String, QueryState.StateSyncQueryState>>, SdkConfiguration>> statesWithConfig = queryStates
                .withLatestFrom(configurations,
                        (state, configuration) -> ZipStateWithConfig.INSTANCE.invoke(state, configuration));
        Observable<EngineTuple<Map<String, QueryState.StateSyncQueryState>, PersistedState, SdkConfiguration, Boolean>> tuples = statesWithConfig
                .map(stateWithConfig -> {
                    Pair<String, Map<String, QueryState.StateSyncQueryState>> state = stateWithConfig.component1();
                    SdkConfiguration configuration = stateWithConfig.component2();
                    String currentUserId = state.component1();
                    Map<String, QueryState.StateSyncQueryState> queryStateMap = state.component2();
                    // A stored state for a different user is ignored. That user then gets a
                    // default state with timestamp 0 and an empty query state.
                    Identity<PersistedState> persistedState = Identities.of(lastSentStateRepository.get())
                            .filter(new UserIdMatcher(currentUserId));
                    // unseen events are fetched whenever the user changes
                    boolean fetchUnseenEvents = !Intrinsics.areEqual(currentUserId, lastSeenUserId.element);
                    // Updated after the comparison, so later emissions for the same user do not
                    // fetch unseen events again.
                    lastSeenUserId.element = currentUserId;
                    return new EngineTuple<>(queryStateMap,
                            Identities.getOrElse(persistedState, new DefaultPersistedState(currentUserId)),
                            configuration, fetchUnseenEvents);
                });
        // The debounce timer comes from each tuple, so a user change passes without delay.
        return tuples.debounce(tuple -> DebounceByConfig.INSTANCE.invoke(tuple));
    }

    /**
     * Fetches the state for the delta since the last sent state, unless there is nothing new to send.
     * Optionally fetches unseen events.
     */
    private final Single<Identity<StateResponse>> fetchStateFromApi(String eventsComparison,
            PersistedState lastSentState, boolean fetchUnseenEvents) {
        Single<Identity<StateResponse>> response = !fetchUnseenEvents && Intrinsics.areEqual(eventsComparison, "{}")
                // this means that we have sync'd previously for this users events but no events have been seen since so ignore state fetch
                ? Single.just(Identity.Companion.unknown())
                : api.synchroniseState(new StateBody(lastSentState.getUserId(), deviceIdProvider.getDeviceId().getValue(),
                        eventsComparison, lastSentState.getTimestamp()), fetchUnseenEvents)
                        .compose(networkErrorHandler.getErrorMapper());
        // Both the skipped and the real request are subscribed on the io scheduler.
        return response.subscribeOn(Schedulers.io());
    }

    /**
     * Synchronises the user's state.
     *
     * @param stateSyncEngine Used to calculate the state delta.
     * @param queryStateProvider This emits query state when it changes.
     * @return Completable running the synchronisation; errors end it without failing.
     */
    @Override
    public Completable synchronise(SegmentSink stateSyncEngine, QueryStateProvider queryStateProvider,
            EngineScheduler engineScheduler) {
        // Starts at 0, so the first sync normally uses the current time. It is shared by every
        // tuple of this call.
        Ref.LongRef lastSyncTime = new Ref.LongRef();
        FetchStateWithMetrics syncQueryState = new FetchStateWithMetrics(engineScheduler, this, stateSyncEngine,
                lastSyncTime);
        // concatMapCompletable waits for one sync to finish before starting the next, so syncs
        // do not overlap. The first error is reported and then ends the whole stream, so later
        // query states are not synced.
        return queryStateWithConfig(queryStateProvider)
                .concatMapCompletable(tuple -> syncQueryState.invoke(tuple))
                .compose(networkErrorHandler.handleError(true, SyncErrorMessage.INSTANCE))
                .onErrorComplete();
    }

    /**
     * Package-level accessors let the helper classes reach the private members and methods of the
     * synchronizer.
     */
    public static final Function0<Long> getCurrentTimeFunction(StateSynchronizer synchronizer) {
        return synchronizer.currentTimeFunction;
    }

    public static final ApiCallTracker getMetricTracker(StateSynchronizer synchronizer) {
        return synchronizer.metricTracker;
    }

    public static final Completable callPersistLastSentState(StateSynchronizer synchronizer,
            PersistedState lastSentState, Map<String, QueryState.StateSyncQueryState> queryState) {
        return synchronizer.persistLastSentState(lastSentState, queryState);
    }

    public static final Completable callHandleResponse(StateSynchronizer synchronizer, SegmentSink stateSyncEngine,
            EngineScheduler engineScheduler, String userId, Map<String, QueryState.StateSyncQueryState> queryState,
            StateResponse response) {
        return synchronizer.handleResponse(stateSyncEngine, engineScheduler, userId, queryState, response);
    }

    public static final Single<Identity<StateResponse>> callFetchStateFromApi(StateSynchronizer synchronizer,
            String eventsComparison, PersistedState lastSentState, boolean fetchUnseenEvents) {
        return synchronizer.fetchStateFromApi(eventsComparison, lastSentState, fetchUnseenEvents);
    }
}
