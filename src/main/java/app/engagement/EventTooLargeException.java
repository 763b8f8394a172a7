/*
 * Error for an event over a size limit, e.g. "Event too large: 120 > 100".
 */
package app.engagement;

public final class EventTooLargeException extends Throwable {

    public EventTooLargeException(int actualSize, int maxSize) {
        super("Event too large: " + actualSize + " > " + maxSize);
    }
}
