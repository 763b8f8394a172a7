package app.events3;

import app.events2.EventEntity;
import io.reactivex.Observable;
import java.util.List;

/**
 * Batches of events to process: the stored pending ones and the ones saved directly.
 */
public interface EventAggregator {
    Observable<List<EventEntity>> getEvents();

    void saveEvent(EventEntity eventEntity);
}
