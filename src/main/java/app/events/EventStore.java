package app.events;

import kotlin.jvm.functions.Function1;

import em.Intrinsics;

import app.events2.EventEntity;

import io.reactivex.i_2;
import io.reactivex.z_2;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.collections.CollectionsKt;

public abstract class EventStore {
    public abstract void addEvent(long timestamp, Date time, String name);
    protected abstract List<Long> insertEvents(EventEntity... args);
    protected abstract int deleteOldestEvents(int count);
    public abstract int removeEvents(List<EventEntity> args);
    public abstract void deleteEventsByName(String name);
    protected abstract int deleteEventsBatch(List<Long> list);
    public abstract int getNumEvents();
    public abstract z_2<List<EventEntity>> getEvents();
    public abstract z_2<List<EventEntity>> getEventsByCategory(String category);
    public abstract z_2<List<EventEntity>> getAllEvents();
    public abstract i_2<Integer> observeNumEvents();
    public abstract i_2<Integer> observeTotalNumEvents();
    protected abstract i_2<Integer> hasUnprocessedEventsAsInteger();

    /**
     * Does nothing when already within the limit, e.g. 120 stored with a max of 100 deletes the 20
     * oldest.
     */
    public void trimEvents(int maxEvents) {
        int current = getNumEvents();
        if (current <= maxEvents) {
            return;
        }
        int diff = current - maxEvents;
        deleteOldestEvents(diff);
    }
    /**
     * Makes room before inserting, e.g. 98 stored, a max of 100 and 5 new events delete the 3
     * oldest first.
     */
    public List<Long> addEvents(int maxEvents, EventEntity... event) {
        Intrinsics.checkNotNullParameter(event, "event");
        int current = getNumEvents();
        if (current + event.length > maxEvents) {
            int diff = current + event.length - maxEvents;
            deleteOldestEvents(diff);
        }
        return insertEvents((EventEntity[]) Arrays.copyOf(event, event.length));
    }
    /**
     * Emits true whenever the unprocessed-event count is above zero.
     */
    public i_2<Boolean> hasEvents() {
        i_2<Integer> observable = hasUnprocessedEventsAsInteger();
        Function1 toBool = IsPositiveCount.INSTANCE;
        i_2<Boolean> res = observable.A(it -> toBoolean$lambda$0(toBool, it));
        Intrinsics.checkNotNullExpressionValue(res, "hasUnprocessedEventsAsIn\u2026          .map { it > 0 }");
        return res;
    }

    public int deleteEvents(List<Long> ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        int deleted = 0;
        // Deletes in chunks of at most 500 ids, e.g. 1200 ids run as 500, 500 and 200. Returns the
        // summed deleted count.
        for (List<Long> it : CollectionsKt.chunked(ids, 500)) {
            deleted += deleteEventsBatch(it);
        }
        return deleted;
    }

    private static final Boolean toBoolean$lambda$0(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        return (Boolean) tmp0.invoke(p0);
    }
}
