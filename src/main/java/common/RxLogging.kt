package common

import io.reactivex.Flowable
import io.reactivex.Single
import logging.Logger

/** Logs [message] for each item. */
fun <T : Any> Flowable<T>.logOnNext(logger: Logger, message: String): Flowable<T> =
    doOnNext { logger.d { message } }

/** Logs "Error <action>" with the failure; the error passes on. */
fun <T : Any> Single<T>.logOnError(logger: Logger, action: String): Single<T> =
    doOnError { logger.e(it) { "Error $action" } }

/** Logs the message made from the value on success. */
fun <T : Any> Single<T>.logOnSuccess(logger: Logger, message: (T) -> String): Single<T> =
    doOnSuccess { logger.d { message(it) } }
