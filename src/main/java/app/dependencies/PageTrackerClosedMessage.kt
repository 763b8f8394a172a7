/*
 * Supplies text explaining that a page tracker closed after a new one was created, and the text's
 * second line keeps its leading spaces.
 */
package app.dependencies

data object PageTrackerClosedMessage : () -> String {
    override fun invoke(): String {
        return "PageTracker closed due to creation of a new PageTracker.\n" +
            "                         Welredor currently only supports a single active tracker instance."
    }
}
