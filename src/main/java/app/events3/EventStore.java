/*
 * Declares reading stored events as a stream of lists and saving one event.
 */
package app.events3;

import app.events2.EventEntity;

import io.reactivex.Observable;

import java.util.List;

public interface EventStore {
    public Observable<List<EventEntity>> getEvents();
    public void saveEvent(EventEntity event);

}
