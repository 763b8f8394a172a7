/*
 * Hands each throwable, with the close-failure message provider, to the logger obtained for the
 * sdk.
 */
package app.dependencies

class CloseErrorHandler(
    private val sdk: Sdk,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        getLoggerOf(sdk).e(it, CloseErrorMessage)
    }
}
