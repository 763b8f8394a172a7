/*
 * Test doubles with no side effects: QuietLogger discards every message and PassThroughErrors
 * returns each stream unchanged.
 */
package config

import app.connectivity.NetworkErrorHandler
import io.reactivex.CompletableTransformer
import io.reactivex.SingleTransformer
import logging.Logger

/** Drops every message. */
class QuietLogger : Logger {
    override fun write(priority: Int, throwable: Throwable?, message: () -> String) {}
}

/** No retries, no logging: errors pass on unchanged. */
class PassThroughErrors : NetworkErrorHandler {
    /**
     * Identity transformer: an error reaches the subscriber on the first failure.
     */
    override fun <T : Any> retryTransformer(): SingleTransformer<T, T> = SingleTransformer { it }

    override fun completableTransformer(report: Boolean, errorMessageFunc: () -> String): CompletableTransformer =
        CompletableTransformer { it }

    override fun <T : Any> singleTransformer(report: Boolean, errorMessageFunc: () -> String): SingleTransformer<T, T> =
        SingleTransformer { it }

    /**
     * Runs the block once, straight away, with no wait for a connection and no retry.
     */
    override suspend fun <T> retryWhenConnected(block: suspend () -> T): T = block()
}
