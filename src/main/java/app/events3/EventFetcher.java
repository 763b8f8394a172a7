/*
 * Fetching a user's events yields a UserEvents result in either mode, while monitoring is a
 * separate Completable that keeps handing stored events to an EventSink on a given
 * EngineScheduler. UserEvents holds a historic list and a new list.
 */
package app.events3;

import app.engine.sync.EngineScheduler;
import app.engine.sync.EventSink;
import app.events2.EventEntity;
import io.reactivex.Completable;
import io.reactivex.Single;
import java.util.Date;
import java.util.List;

/**
 * Fetches a user's events for the engine: the whole history or only the ones not yet seen.
 */
public interface EventFetcher {
    /**
     * Both fetch calls take the same persist flag and return the same result type, so a caller can
     * switch between them without other changes.
     */
    Single<UserEvents> fetchEvents(String userId, boolean persist);

    Single<UserEvents> fetchUnseenEvents(String userId, boolean persist);

    /**
     * Hands newly stored events to the sink, on the engine's scheduler.
     */
    Completable monitorEvents(EventSink sink, EngineScheduler scheduler);

    /**
     * Fields are final and set only in the constructor, and the getters return the lists exactly
     * as passed in, without copying.
     */
    final class UserEvents {
        private final List<EventEntity> historicEvents;
        private final List<EventEntity> newEvents;
        private final boolean persistHistoricEvents;
        private final Date latestFetchedEventTime;

        public UserEvents(List<EventEntity> historicEvents, List<EventEntity> newEvents, boolean persistHistoricEvents,
                Date latestFetchedEventTime) {
            this.historicEvents = historicEvents;
            this.newEvents = newEvents;
            this.persistHistoricEvents = persistHistoricEvents;
            this.latestFetchedEventTime = latestFetchedEventTime;
        }

        public List<EventEntity> getHistoricEvents() {
            return historicEvents;
        }

        public List<EventEntity> getNewEvents() {
            return newEvents;
        }

        public boolean getPersistHistoricEvents() {
            return persistHistoricEvents;
        }

        public Date getLatestFetchedEventTime() {
            return latestFetchedEventTime;
        }
    }
}
