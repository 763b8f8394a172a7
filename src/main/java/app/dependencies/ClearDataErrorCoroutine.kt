/*
 * Passes a stored throwable to a stored error callback when invoked on a coroutine scope.
 */
package app.dependencies

import kotlinx.coroutines.CoroutineScope

class ClearDataErrorCoroutine(
    private val onError: (Throwable) -> Unit,
    private val e: Throwable,
) {
    suspend operator fun CoroutineScope.invoke() {
        onError.invoke(e)
    }
}
