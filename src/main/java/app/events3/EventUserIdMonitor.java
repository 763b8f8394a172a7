/*
 * Builds a Completable that watches the user id provider's stream, passes it through
 * filterNonNull, takes the second string of each pair and hands that id to the DAO's deleteByType.
 * Nothing runs until the returned Completable is subscribed. The ids themselves are discarded, so
 * the caller sees only completion or an error from the chain.
 */
package app.events3;

import dao.EventDao;
import app.identify.UserIdProvider;
import rx.ObservableKt;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class EventUserIdMonitor {
    private final UserIdProvider userIdStorage;
    private final EventDao eventDao;

    public EventUserIdMonitor(UserIdProvider userIdStorage, EventDao eventDao) {
        Intrinsics.checkNotNullParameter(userIdStorage, "userIdStorage");
        Intrinsics.checkNotNullParameter(eventDao, "eventDao");
        this.userIdStorage = userIdStorage;
        this.eventDao = eventDao;
    }

    /**
     * Passes every user id emitted by the user id storage to the event DAO.
     */
    public final Completable monitor() {
        Observable<String> userIdValues = ObservableKt.filterNonNull(userIdStorage.observeUserId())
                                              .map(UserIdExtractor.INSTANCE::invoke);
        // Closes over the eventDao field and calls deleteByType with the id, once per emitted id.
        Function1<String,Unit> deleter = new Function1<String,Unit>() {
            @Override
            public Unit invoke(String id) {
                EventDao store = eventDao;
                // Throws a NullPointerException if a null id reached this point, which ends the
                // Completable with an error.
                Intrinsics.checkNotNullExpressionValue(id, "it");
                store.deleteByType(id);
                return Unit.INSTANCE;
            }
        };

        // subscribeOn makes the subscription to the id stream happen on the IO scheduler.
        // ignoreElements drops every id after the delete side effect, so only termination reaches
        // subscribers.
        Completable monitor = userIdValues.doOnNext(deleter::invoke)
                                      .subscribeOn(Schedulers.io())
                                      .ignoreElements();
        Intrinsics.checkNotNullExpressionValue(monitor, "internal fun monitor(): …        .ignoreElements()");
        return monitor;
    }
}
