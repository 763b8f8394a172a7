/*
 * Ignores its string argument and always returns the same fixed message text.
 */
package app.engine.sync

object FetchedSegmentMessage : (String) -> String {
    override fun invoke(s: String): String {
        return "Fetched segment information"
    }
}
