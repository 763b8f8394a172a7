/*
 * Handles a start failure by first disposing the sdk's disposables, then reporting the throwable
 * as an unhandled start error.
 */
package app.dependencies

class StartErrorHandler(
    private val sdk: Sdk,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        getDisposables(sdk).dispose()
        reportErrorOf(sdk, "Unhandled error when starting", throwable)
    }
}
