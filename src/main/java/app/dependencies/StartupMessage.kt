/*
 * Supplies the fixed startup log text, which includes a version number.
 */
package app.dependencies

data object StartupMessage : () -> String {
    override fun invoke(): String {
        return "Starting Welredor v1.8.1"
    }
}
