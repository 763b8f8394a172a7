package app.data

import io.reactivex.Single
import logging.Logger
import retrofit2.HttpException

/**
 * Status-code rules for HTTP failures, and the logging of a request's outcome.
 */
object HttpErrors {
    @JvmStatic
    fun isClientError(code: Int): Boolean = code in 400..499

    /** Timeouts, throttling and server errors may pass when tried again. */
    @JvmStatic
    fun isRetryableStatus(code: Int): Boolean = code == 408 || code == 429 || code >= 500

    /** Logs an HTTP failure as "Error <action>: <code>"; other errors are left to the caller. */
    @JvmStatic
    fun <T : Any> flatMapHttpErrorToLogger(single: Single<T>, logger: Logger, action: String): Single<T> =
        single.doOnError { if (it is HttpException) logger.e(it) { "Error $action: ${it.code()}" } }

    /** Logs each success with the message made from its value. */
    @JvmStatic
    fun <T : Any> logErrorLevel(single: Single<T>, logger: Logger, message: (T) -> String): Single<T> =
        single.doOnSuccess { value -> logger.d { message(value) } }
}

/** A 4xx status: the request itself was refused. */
fun isClientError(code: Int): Boolean = HttpErrors.isClientError(code)
