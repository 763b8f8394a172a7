/*
 * Supplies fixed text for failures while closing, as a lazily called provider.
 */
package app.dependencies

data object CloseErrorMessage : () -> String {
    override fun invoke(): String {
        return "Error closing welredor"
    }
}
