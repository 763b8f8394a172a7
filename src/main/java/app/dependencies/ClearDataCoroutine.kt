/*
 * Runs a stored action when invoked as a suspend extension on a coroutine scope.
 */
package app.dependencies

import kotlinx.coroutines.CoroutineScope

class ClearDataCoroutine(
    private val action: () -> Unit,
) {
    suspend operator fun CoroutineScope.invoke() {
        action.invoke()
    }
}
