/*
 * An event receiver that can also be paused, flushed and closed.
 */
package app.engagement;

import java.io.Closeable;

public interface PausableEventSink extends EventReceiver , Closeable {

    void pause();
    void flush();

}
