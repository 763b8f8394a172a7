/*
 * An event receiver that can also be stopped.
 */
package app.engagement;

public interface EventStream extends EventReceiver {
    void stop();
}
