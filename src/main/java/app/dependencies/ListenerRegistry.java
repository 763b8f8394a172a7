/*
 * Contract for adding and removing PausableEventSink listeners; no behaviour is defined here.
 */
package app.dependencies;

import app.engagement.PausableEventSink;

public interface ListenerRegistry {
    void addListener(PausableEventSink pausableEventSink);

    void removeListener(PausableEventSink pausableEventSink);
}
