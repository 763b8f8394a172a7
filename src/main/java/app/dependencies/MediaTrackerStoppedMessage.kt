/*
 * Supplies text explaining that a media tracker stopped after a new one was created, and the
 * text's second line keeps its leading spaces.
 */
package app.dependencies

data object MediaTrackerStoppedMessage : () -> String {
    override fun invoke(): String {
        return "MediaTracker stopped due to creation of a new MediaTracker.\n" +
            "                         Welredor currently only supports a single active tracker instance."
    }
}
