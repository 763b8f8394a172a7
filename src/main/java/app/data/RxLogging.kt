package app.data

import io.reactivex.Flowable
import logging.Logger

/** Logs every emitted list: the header first, then each element on its own line. */
fun <T : Any> Flowable<List<T>>.withLogging(logger: Logger, header: String): Flowable<List<T>> =
    doOnNext {
        logger.d { "$header:" }
        it.forEach { item -> logger.d { "$item" } }
    }
