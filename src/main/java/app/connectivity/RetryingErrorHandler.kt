/*
 * Wraps RxJava Singles and Completables, and suspend calls, with error handling and retry rules
 * for network requests. The Rx retry path counts failures for each transformed Single and doubles
 * the wait for each one through backoffDelay. It waits for connectivity after an IOException,
 * retries an HttpException only when isClientError rejects its code, and fails on any other error
 * or once maxRetries is reached. The coroutine path applies the same policy through Flow.retryWhen
 * and runs the block again on each retry. The report transformers do not retry: they only pass
 * errors through handleError for logging and reporting, then let them continue.
 */
package app.connectivity

import com.welredor.android.common.model.RequestError
import com.squareup.moshi.JsonAdapter
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.single
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.awaitFirst
import logging.Logger
import app.data.ApiException
import app.data.ErrorParser
import app.data.isClientError
import app.connectivity.ConnectivityStatusSource.ConnectionState
import retrofit2.HttpException
import app.report.ErrorReporter

/**
 * maxRetries caps the retries after the first attempt, and initialDelayMillis is the base value
 * that backoffDelay doubles.
 */
internal class RetryingErrorHandler(
    private val connectivityProvider: ConnectivityStatusSource,
    private val errorAdapter: JsonAdapter<RequestError>,
    private val logger: Logger,
    private val errorReporter: ErrorReporter,
    private val initialDelayMillis: Long = DEFAULT_INITIAL_DELAY_MILLIS,
    private val maxRetries: Int = DEFAULT_MAX_RETRIES
) : NetworkErrorHandler {
    override fun <T : Any> retryTransformer(): SingleTransformer<T, T> =
        SingleTransformer { upstream -> upstream.retryTransformer() }

    override fun completableTransformer(
        report: Boolean,
        errorMessageFunc: () -> String
    ): CompletableTransformer {
        return CompletableTransformer { upstream -> this.retryWhen(report, errorMessageFunc, upstream) }
    }

    override fun <T : Any> singleTransformer(
        report: Boolean,
        errorMessageFunc: () -> String
    ): SingleTransformer<T, T> {
        return SingleTransformer { upstream -> this.retryWhen(report, errorMessageFunc, upstream) }
    }

    /**
     * This is a side effect only, so the error is not swallowed. IOExceptions are ignored. HTTP
     * errors are always logged, and reported only when report is true and isClientError accepts
     * the code. Any other throwable is reported whatever report says.
     */
    private fun handleError(report: Boolean, errorMessageFunc: () -> String, e: Throwable) {
        when (e) {
            is IOException -> {
                // Connectivity failures are neither logged nor reported
            }
            is HttpException -> {
                // An ApiException from the parser has its own readable message, so that message is
                // logged instead of errorMessageFunc.
                val error = ErrorParser.parse(e, errorAdapter)
                if (error is ApiException) {
                    logger.log(e) { error.localizedMessage }
                } else {
                    logger.log(e, errorMessageFunc)
                }

                if (report && isClientError(e.code())) {
                    errorReporter.report(errorMessageFunc(), error)
                }
            }
            else -> errorReporter.report(errorMessageFunc(), e)
        }
    }

    private fun <T : Any> Single<T>.retryTransformer(): SingleSource<T> {
        // The counter is declared outside the retryWhen lambda, so every subscription to the
        // returned Single shares it. It goes back to zero only on a success.
        var retryCount = 0
        return this.doOnSuccess {
            retryCount = 0
        }.retryWhen { errorFlowable ->
            errorFlowable.flatMap { error ->
                if (retryCount >= maxRetries) {
                    // Once maxRetries retries have been used, the next error ends the stream
                    // unchanged.
                    Flowable.error(error)
                } else {
                    // The pre-increment makes the first retry use backoffDelay(1), so with the
                    // defaults the retries wait 500, 1000 and 2000 ms.
                    val currentDelay = backoffDelay(++retryCount)

                    when (error) {
                        is IOException -> {
                            // Waits for the backoff, then triggers a retry on the first emitted
                            // state other than NOT_CONNECTED.
                            Flowable.timer(currentDelay, TimeUnit.MILLISECONDS).flatMap {
                                // Emitting one state resubscribes upstream. While the source
                                // reports NOT_CONNECTED nothing is emitted, so the retry waits
                                // until connectivity returns.
                                connectivityProvider.observe()
                                    .toFlowable(BackpressureStrategy.ERROR)
                                    .filter {
                                        it != ConnectionState.NOT_CONNECTED
                                    }
                                    .map {
                                        it
                                    }
                                    .take(1)
                                    .subscribeOn(Schedulers.io())
                            }
                        }
                        is HttpException -> {
                            // Codes that isClientError accepts are passed downstream at once. Any
                            // other HTTP code is retried when the backoff timer fires.
                            if (isClientError(error.code())) {
                                Flowable.error(error)
                            } else {
                                Flowable.timer(currentDelay, TimeUnit.MILLISECONDS)
                            }
                        }
                        else -> Flowable.error(error)
                    }
                }
            }
        }
    }

    private fun <T : Any?> retryWhen(
        report: Boolean,
        errorMessageFunc: () -> String,
        upstream: Single<T>
    ): SingleSource<T> {
        // Only attaches handleError: the error still reaches the subscriber, and upstream is not
        // resubscribed.
        return upstream.doOnError {
            handleError(report, errorMessageFunc, it)
        }
    }

    private fun retryWhen(
        report: Boolean,
        errorMessageFunc: () -> String,
        upstream: Completable
    ): Completable {
        return upstream.doOnError {
            handleError(report, errorMessageFunc, it)
        }
    }

    override suspend fun <T> retryWhenConnected(block: suspend () -> T): T {
        // The flow is cold, so each retry calls block again. single() returns its one value, or
        // throws the last error.
        return flow { emit(block()) }.retryWhenConnectedFlow().single()
    }

    fun <T> Flow<T>.retryWhenConnectedFlow(): Flow<T> {
        // attempt starts at 0, so with the defaults backoffDelay gives 500, 500 and 1000 ms.
        // Retries stop once attempt reaches maxRetries.
        return retryWhen { cause, attempt ->
            val currentDelay = backoffDelay(attempt.toInt())
            if (attempt < maxRetries) {
                when (cause) {
                    is IOException -> {
                        delay(currentDelay)
                        // Reads the current state first, so a device that is already connected
                        // retries right after the delay. Only when the state is NOT_CONNECTED does
                        // it suspend until another state arrives.
                        val connectionState = connectivityProvider.observe().awaitFirst()
                        if (connectionState == ConnectionState.NOT_CONNECTED) {
                            connectivityProvider
                                .observe().asFlow()
                                .first { it != ConnectionState.NOT_CONNECTED }
                        }
                        true
                    }
                    is HttpException -> {
                        // Returning false rethrows cause to the caller of retryWhenConnected.
                        if (isClientError(cause.code())) {
                            false
                        } else {
                            delay(currentDelay)
                            true
                        }
                    }
                    else -> false
                }
            } else {
                false
            }
        }
    }

    /**
     * Doubles initialDelayMillis once for each failure after the first; for example, a
     * failureCount of 3 goes 500, 1000, 2000 and returns 2000 ms. Counts of 0 or 1 skip the loop
     * and return the base delay. max keeps the result from falling below the base if the Long
     * doubling overflows.
     */
    fun backoffDelay(failureCount: Int): Long {
        var delay = initialDelayMillis
        for (i in 1 until failureCount) {
            delay *= 2
        }
        return max(initialDelayMillis, delay)
    }

    companion object {
        // Delay will be 500, 1000, 2000 millis.
        private const val DEFAULT_INITIAL_DELAY_MILLIS = 500L
        private const val DEFAULT_MAX_RETRIES = 3
    }
}
