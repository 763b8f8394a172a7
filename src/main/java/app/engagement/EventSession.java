/*
 * A closeable channel that sends, flushes and pauses events and sets a sampling rate.
 */
package app.engagement;

import com.welredor.android.EventProperties;

import java.io.Closeable;

public interface EventSession extends Closeable {
    void flush();
    void send(String eventName, EventProperties properties);
    void pause();

    void setSamplingRate(float v);
}
