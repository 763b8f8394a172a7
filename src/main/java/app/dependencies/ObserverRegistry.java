/*
 * Contract for attaching and detaching EventStream observers; it declares only these two methods.
 */
package app.dependencies;

import app.engagement.EventStream;

public interface ObserverRegistry {
    void addObserver(EventStream eventStream);

    void removeObserver(EventStream eventStream);
}
