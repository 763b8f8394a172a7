/*
 * Keeps a user's legacy state pair in a repository and posts it to the state API. saveState writes
 * the pair while holding the repository's lock and then emits it on a publish subject. synchronise
 * posts the stored pair first, then each pair emitted afterwards, reading the device id at post
 * time. After a successful post, the stored pair is cleared only if it still matches what was
 * sent. A failed post is logged and swallowed, so it does not end the returned Completable.
 */
package jallelia;

import com.welredor.android.state.api.QueryStateApi;
import com.welredor.android.state.api.model.StateBody;

import app.connectivity.NetworkErrorHandler;
import app.data.Repository;
import app.engine.sync.DeviceIdProvider;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.TuplesKt;
import kotlin.Unit;

public final class DefaultLegacyStateSynchroniser implements LegacyStateSynchroniser {
    private final Repository<Pair<String, String>> legacyStateRepository;
    private final DeviceIdProvider deviceIdProvider;
    private final QueryStateApi api;
    private final NetworkErrorHandler networkErrorHandler;
    /**
     * Carries pairs from saveState to a running synchronise; pairs emitted while nothing is
     * subscribed are not replayed and survive only in the repository.
     */
    private final PublishSubject<Pair<String, String>> stateSubject;

    public DefaultLegacyStateSynchroniser(Repository<Pair<String, String>> migratedLegacyStateRepository, DeviceIdProvider deviceIdProvider, QueryStateApi api, NetworkErrorHandler networkErrorHandler) {
        Intrinsics.checkNotNullParameter(migratedLegacyStateRepository, "migratedLegacyStateRepository");
        Intrinsics.checkNotNullParameter(deviceIdProvider, "deviceIdProvider");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(networkErrorHandler, "networkErrorHandler");
        this.legacyStateRepository = migratedLegacyStateRepository;
        this.deviceIdProvider = deviceIdProvider;
        this.api = api;
        this.networkErrorHandler = networkErrorHandler;
        this.stateSubject = PublishSubject.create();
    }

    /**
     * Returns an empty Maybe when the repository holds null, so synchronise has nothing stored to
     * post before it starts listening for saves.
     */
    private final Maybe<Pair<String, String>> currentLegacyState() {
        Maybe<Pair<String, String>> single;
        Pair<String, String> pairOf = legacyStateRepository.get();
        if (pairOf != null) {
            single = Maybe.just(pairOf);
        } else {
            single = null;
        }
        if (single == null) {
            single = Maybe.empty();
        }
        Intrinsics.checkNotNullExpressionValue(single, "empty()");
        return single;
    }

    private final Completable postLegacyState(String deviceId, String userId, String state) {
        // The timestamp is sent as 0 and the response body is dropped, so only success or failure
        // reaches the caller.
        Completable t = api.synchroniseLegacyState(new StateBody(userId, deviceId, state, 0L), false).ignoreElement();
        Intrinsics.checkNotNullExpressionValue(t, "api.synchroniseLegacySta…         .ignoreElement()");
        return t;
    }

    @Override
    public void saveState(String userId, String legacyState) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(legacyState, "legacyState");
        final Pair<String, String> pairOf = TuplesKt.to(userId, legacyState);
        // Holding this lock keeps the write from interleaving with the compare-and-clear in
        // synchronise.
        synchronized (legacyStateRepository) {
            legacyStateRepository.write(pairOf);
            Unit unit = Unit.INSTANCE;
        }
        // Emitting only after the write means that when the resulting post completes, it finds
        // this pair stored and can clear it.
        stateSubject.onNext(pairOf);
    }

    @Override
    public Completable synchronise() {
        Observable<Pair<String, String>> subscribeOn;
        Observable<Triple<String, String, String>> map;
        // The repository is read when synchronise is called, not on subscription. The subject is
        // subscribed only after that Maybe finishes, and saves made in between are missed by this
        // stream but stay stored.
        subscribeOn = currentLegacyState().toObservable().concatWith(stateSubject).subscribeOn(Schedulers.io());
        map = subscribeOn.map(pair -> new Triple<>(pair.getFirst(), pair.getSecond(), deviceIdProvider.getDeviceId().getValue()));
        // flatMapCompletable does not wait for one post to finish before starting the next, so
        // several posts can run at once.
        Completable flatMapCompletable = map.flatMapCompletable(triple -> {
            String userId = triple.getFirst();
            String legacyState = triple.getSecond();
            String deviceId = triple.getThird();
            return postLegacyState(deviceId, userId, legacyState)
                    .compose(networkErrorHandler.logError(true, ErrorMessageProvider.instance))
                    // Forget the stored state once posted, unless it has since been replaced
                    .doOnComplete(() -> {
                        synchronized (legacyStateRepository) {
                            Pair<String, String> current = legacyStateRepository.get();
                            // If the stored pair is ("u1","a") when the post of ("u1","a")
                            // completes, it is cleared. If saveState("u1","b") ran in between, the
                            // stored ("u1","b") does not match and is kept.
                            if (current != null && Intrinsics.areEqual(current.getFirst(), userId) && Intrinsics.areEqual(current.getSecond(), legacyState)) {
                                legacyStateRepository.write(null);
                            }
                            Unit unit = Unit.INSTANCE;
                        }
                    })
                    .onErrorComplete();
        });
        Intrinsics.checkNotNullExpressionValue(flatMapCompletable, "override fun synchronise…rComplete()\n            }");

        return flatMapCompletable;
    }

}
