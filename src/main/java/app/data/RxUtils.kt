@file:JvmName("RxUtils")

package app.data

import logging.Logger
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

/** Logs every emitted list: the header first, then each element on its own line. */
fun <T : Any> Observable<List<T>>.log(logger: Logger, header: String): Observable<List<T>> =
    doOnNext { items ->
        logger.d { "$header:" }
        items.forEach { logger.d { "$it" } }
    }

/** Logs every emitted list: the header first, then each element on its own line. */
fun <T : Any> Flowable<List<T>>.log(logger: Logger, header: String): Flowable<List<T>> =
    doOnNext { items ->
        logger.d { "$header:" }
        items.forEach { logger.d { "$it" } }
    }

/** Pairs each value with the one before it; the first value has no previous one (null). */
fun <T : Any> Observable<T>.pairWithPrevious(): Observable<Pair<T?, T>> =
    Observable.defer {
        var previous: T? = null
        map { current -> Pair(previous, current).also { previous = current } }
    }

/** Runs [action] with each value and its index, counted from 0 for each subscriber. */
fun <T : Any> Observable<T>.doOnNextWithIndex(action: (T, Int) -> Unit): Observable<T> =
    Observable.defer {
        var index = 0
        doOnNext { action(it, index++) }
    }

/** Logs "Error <action>" with the failure; the error passes on. */
fun <T : Any> Single<T>.logOnError(logger: Logger, action: String): Single<T> =
    doOnError { logger.e(it) { "Error $action" } }
