package app.context

/**
 * What the SDK sends under "client" with the events it makes itself (segment entries and exits,
 * third-party data), and the id of the view being tracked.
 */
interface ClientContextProvider {
    fun getClientContext(): Map<String, Any?>

    /** The same client context, under the name the segment event processor calls. */
    fun client(): Map<String, Any?> = getClientContext()

    /** The current page or media view, or null when none is tracked. */
    fun viewId(): String?
}
