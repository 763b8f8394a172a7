package app.connectivity

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import tuple.Identities
import tuple.Identity

/**
 * How network calls deal with failures: retrying while connected, and logging or reporting the
 * error that is left. The abstract members are the implementation's; the others combine them
 * under the names the callers use.
 */
interface NetworkErrorHandler {
    /** Retries failed requests while connected, with backoff. */
    fun <T : Any> retryTransformer(): SingleTransformer<T, T>

    /** Logs, and with [report] reports, the error of a Completable; the error passes on. */
    fun completableTransformer(report: Boolean, errorMessageFunc: () -> String): CompletableTransformer

    /** Logs, and with [report] reports, the error of a Single; the error passes on. */
    fun <T : Any> singleTransformer(report: Boolean, errorMessageFunc: () -> String): SingleTransformer<T, T>

    /** Runs [block], running it again after network failures while retries are left. */
    suspend fun <T> retryWhenConnected(block: suspend () -> T): T

    fun <T : Any> retryWhenConnected(): SingleTransformer<T, T> = retryTransformer()

    /** Retries, then logs and reports what fails after the last retry. */
    fun <T : Any> retryWhenConnected(errorMessageFunc: () -> String): SingleTransformer<T, T> =
        SingleTransformer { upstream ->
            upstream.compose(retryTransformer<T>()).compose(singleTransformer<T>(true, errorMessageFunc))
        }

    fun <T : Any> handleNetworkErrors(): SingleTransformer<T, T> = retryWhenConnected(DEFAULT_MESSAGE)

    /** Retries, then logs (and with [report] reports) what is left; for Singles and Completables. */
    fun <T : Any> handleErrors(
        report: Boolean = true,
        errorMessageFunc: () -> String = DEFAULT_MESSAGE,
    ): ErrorTransformer<T> = ErrorTransformer(
        { upstream -> upstream.compose(retryTransformer<T>()).compose(singleTransformer<T>(report, errorMessageFunc)) },
        { upstream ->
            upstream.toSingleDefault(Unit).compose(retryTransformer<Unit>()).ignoreElement()
                .compose(completableTransformer(report, errorMessageFunc))
        },
    )

    /** Logs (and with [report] reports) the error, without retrying. */
    fun <T : Any> logError(report: Boolean = true, errorMessage: () -> String): ErrorTransformer<T> =
        ErrorTransformer(
            { upstream -> upstream.compose(singleTransformer<T>(report, errorMessage)) },
            { upstream -> upstream.compose(completableTransformer(report, errorMessage)) },
        )

    suspend fun <T> handle(block: suspend () -> T): T = retryWhenConnected(block)

    /** Retries while connected and wraps the response as known; what still fails passes on. */
    fun <T : Any> getErrorMapper(): SingleTransformer<T, Identity<T>> =
        SingleTransformer { upstream -> upstream.compose(retryTransformer<T>()).map { Identities.known(it) } }

    /** Retries, then logs and reports what fails after the last retry. */

    fun <T : Any> errorFunction(): SingleTransformer<T, T> = handleNetworkErrors()

    fun handleError(report: Boolean, errorMessageFunc: () -> String): CompletableTransformer =
        handleErrors<Unit>(report, errorMessageFunc)

    /** One transformer for both kinds of source. */
    class ErrorTransformer<T : Any>(
        private val single: (Single<T>) -> SingleSource<T>,
        private val completable: (Completable) -> CompletableSource,
    ) : SingleTransformer<T, T>, CompletableTransformer {
        override fun apply(upstream: Single<T>): SingleSource<T> = single(upstream)

        override fun apply(upstream: Completable): CompletableSource = completable(upstream)
    }

    companion object {
        val DEFAULT_MESSAGE: () -> String = { "Network request failed" }
    }
}
