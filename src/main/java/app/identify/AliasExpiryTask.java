/*
 * Watches the stored aliases and deletes them as they come due. run builds one reactive chain:
 * each distinct alias list from AliasDao is reduced to its earliest expiry, a timer waits until
 * that moment, and a handler passes the timestamp to deleteExpired and logs the names it returns.
 * Local mapper classes hold each step, and the static accessors and bridge methods connect them to
 * the lambdas. Nothing runs until the returned Completable is subscribed.
 */
package app.identify;

import dm.l_2;

import kotlin.jvm.internal.Intrinsics;
import em.t_2;

import app.data.AliasEntity;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.sequences.SequencesKt;

import logging.Logger;

import org.reactivestreams.Publisher;

import kotlin.Unit;

import app.data.AliasDao;

/**
 * A task that deletes aliases that have expired.
 */
public final class AliasExpiryTask {
    private final AliasDao dao;
    private final Logger logger;
    /**
     * Called through w each time a new list arrives. Its value is subtracted from Date.getTime, so
     * it must also give epoch milliseconds.
     */
    private final dm.a_2<Long> currentTimeFunc;

    public AliasExpiryTask(AliasDao dao, Logger logger, dm.a_2<Long> currentTimeFunc) {
        
        Intrinsics.checkNotNullParameter(dao, "dao");
        Intrinsics.checkNotNullParameter(logger, "logger");
        Intrinsics.checkNotNullParameter(currentTimeFunc, "currentTimeFunc");
        this.dao = dao;
        this.logger = logger;
        this.currentTimeFunc = currentTimeFunc;
    }

    public final Completable run() {
        // Get aliases and map to find the exipry timestamp, as milliseconds, of the alias
        // that is due to expire first. If no aliases are found then complete immediately.
        // Convert the timestamp to an interval, wait until the interval, and then delete
        // all aliases that have expired.
        Flowable aliasesSource = this.dao.aliases().distinctUntilChanged();
        final class AliasExpiryMapper extends t_2<Publisher<? extends Long>> 
                implements l_2<List<AliasEntity>, Publisher<? extends Long>> {
            AliasExpiryMapper() {
                super(1);
            }

            /**
             * Aliases without an expiry are dropped, so an empty list or a list with no dates
             * yields Flowable.empty and schedules nothing. Example: expiries 10000 and 15000 with
             * now 4000 give a minimum of 10000 and a wait of 6000 ms.
             */
            public final Publisher<? extends Long> invoke(List<AliasEntity> aliases) {
                Intrinsics.checkNotNullParameter(aliases, "aliases");
                Long earliestExpiry = (Long) SequencesKt.minOrNull(SequencesKt.mapNotNull(kotlin.collections.CollectionsKt.asSequence(aliases), AliasExpiryTime.INSTANCE));
                Flowable expiryResult;
                if (earliestExpiry == null) {
                    expiryResult = Flowable.empty();
                } else {
                    // A past expiry gives a delay of zero or below. Flowable.timer without a
                    // scheduler argument emits on the computation scheduler, so deletion runs
                    // there.
                    Flowable delayedExpiry = Flowable.timer(earliestExpiry.longValue() - ((Number) AliasExpiryTask.getCurrentTimeFunc(AliasExpiryTask.this).w()).longValue(), 
                            TimeUnit.MILLISECONDS);
                    l_2<Long, Long> capturedExpiry = new CapturedExpiry(earliestExpiry);
                    // The timer emits 0L, and CapturedExpiry replaces it with the expiry timestamp
                    // that the handler needs.
                    expiryResult = delayedExpiry.map(value -> mapLong(capturedExpiry, value));
                }
                return expiryResult;
            }

            private Long mapLong(l_2 mapper, Object value) {
                Intrinsics.checkNotNullParameter(mapper, "$tmp0");
                return (Long) mapper.invoke(value);
            }
        }
        l_2 aliasesMapper = new AliasExpiryMapper();
        // switchMap cancels a pending timer when a new distinct list arrives, so only the latest
        // list's earliest expiry is acted on.
        Flowable earliestExpirySource = aliasesSource.switchMap(value -> mapToAliasExpiry(aliasesMapper, value));
        final class EarliestExpiryHandler extends t_2<Unit> implements l_2<Long, Unit> {
            public EarliestExpiryHandler() {
                super(1);
            }

            public Unit invoke(Long earliestExpiry) {
                // The earliest expiry timestamp, not the current time, is passed to deleteExpired
                // as the cutoff.
                List<String> list = AliasExpiryTask.getDao(AliasExpiryTask.this).deleteExpired(earliestExpiry);
                Logger.Companion.info(AliasExpiryTask.getLogger(AliasExpiryTask.this), null, new ExpiredAliasesMessage(list), 1, null);
                return Unit.INSTANCE;
            }
        }
        l_2 earliestExpiryHandler = new EarliestExpiryHandler();
        Flowable handledExpiry = earliestExpirySource.doOnNext(value -> handleEarliestExpiry(earliestExpiryHandler, value));
        final class ErrorLogger extends t_2<Unit> implements l_2<Throwable, Unit> {
            public ErrorLogger() {
                super(1);
            }

            public Unit invoke(Throwable error) {
                AliasExpiryTask.getLogger(AliasExpiryTask.this).error(error, AliasErrorMessage.INSTANCE);
                return Unit.INSTANCE;
            }
        }
        l_2 errorHandler = new ErrorLogger();
        // doOnError only logs, and the error still ends the Completable. subscribeOn puts the
        // subscription to dao.aliases on the io scheduler. ignoreElements leaves only completion
        // or error for the caller.
        Completable completable = handledExpiry
                .doOnError(value -> handleError(errorHandler, value))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .ignoreElements();
        Intrinsics.checkNotNullExpressionValue(completable, "fun run(): Completable =\u2026        .ignoreElements()");
        return completable;
    }

    public static final dm.a_2<Long> getCurrentTimeFunc(AliasExpiryTask task) {
        return task.currentTimeFunc;
    }

    public static final AliasDao getDao(AliasExpiryTask task) {
        return task.dao;
    }

    public static final Logger getLogger(AliasExpiryTask task) {
        return task.logger;
    }

    /**
     * Invokes the mapper and casts its result to Publisher for switchMap. The two void bridges
     * below drop their mapper's return value.
     */
    private static final Publisher mapToAliasExpiry(l_2 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        return (Publisher) mapper.invoke(value);
    }

    private static final void handleEarliestExpiry(l_2 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        mapper.invoke(value);
    }

    private static final void handleError(l_2 mapper, Object value) {
        Intrinsics.checkNotNullParameter(mapper, "$tmp0");
        mapper.invoke(value);
    }
}
