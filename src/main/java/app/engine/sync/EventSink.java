/*
 * Receives a batch of events in a single call.
 */
package app.engine.sync;

import com.welredor.android.engine.model.Event;

import java.util.List;

public interface EventSink {
    void processEvents(List<Event> events);
}
