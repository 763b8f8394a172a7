package app.rx

import io.reactivex.Flowable
import io.reactivex.Single
import logging.Logger

/** Logs "Error <action>" with the failure; the error passes on. */
fun <T : Any> Flowable<T>.logOnError(logger: Logger, action: String): Flowable<T> =
    doOnError { logger.e(it) { "Error $action" } }

/** Logs [message] for each item. */
fun <T : Any> Flowable<T>.logMessage(logger: Logger, message: String): Flowable<T> =
    doOnNext { logger.d { message } }

/** Logs the message made from the value on success. */
fun <T : Any> Single<T>.logOnSuccess(logger: Logger, message: (T) -> String): Single<T> =
    doOnSuccess { logger.d { message(it) } }
