/*
 * Runs a suspend task in a new IO-dispatcher coroutine and passes any thrown error to onError.
 */
package app.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun launchHttp(
    task: suspend () -> Unit,
    onError: (suspend (Throwable) -> Unit)? = null,
    onFinally: (suspend () -> Unit)? = null
) {
    CoroutineScope(Dispatchers.IO).launch {
        try {
            task()
        } catch (e: Throwable) {
            onError?.invoke(e)
        } finally {
            // Runs after success or failure, on an IO thread.
            onFinally?.invoke()
        }
    }
}
