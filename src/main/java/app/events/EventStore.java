/*
 * Keeps a capped local store of event entities: subclasses supply the storage queries, and the
 * concrete methods here enforce the cap and batch deletions. addEvents and trimEvents read
 * countEvents first and then call deleteOldestEvents, so the cap holds only if no other writer
 * runs between those calls. removeEvents feeds into deleteEvents, which splits ids into batches
 * for deleteEventsByIds.
 */
package app.events;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.events2.EventEntity;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class EventStore {
    public abstract void updateEvent(long id, Date time, String welredorId);
    protected abstract List<Long> insertEvents(EventEntity... args);
    protected abstract int deleteOldestEvents(int count);
    public abstract int updateEvents(List<EventEntity> events);
    public abstract void deleteEventsForUser(String userId);
    protected abstract int deleteEventsByIds(List<Long> ids);
    public abstract int countEvents();
    public abstract Single<List<EventEntity>> unpublishedEvents();
    public abstract Single<List<EventEntity>> eventsForUser(String userId);
    public abstract Single<List<EventEntity>> eventsWithoutUser();
    public abstract Flowable<Integer> observeUnpublishedEventCount();
    public abstract Flowable<Integer> observeEventCount();
    protected abstract Flowable<Integer> observeEventsWithoutUserCount();

    public void trimEvents(int maxEvents) {
        int current = countEvents();
        if (current <= maxEvents) {
            return;
        }
        // Only the excess is removed: for example, 120 stored events with a cap of 100 deletes the
        // 20 oldest.
        int diff = current - maxEvents;
        deleteOldestEvents(diff);
    }
    public List<Long> addEvents(int maxEvents, EventEntity... event) {
        Intrinsics.checkNotNullParameter(event, "event");
        int current = countEvents();
        // Room is made before inserting: for example, 98 stored plus 5 new with a cap of 100
        // deletes the 3 oldest, then inserts all 5.
        if (current + event.length > maxEvents) {
            int diff = current + event.length - maxEvents;
            deleteOldestEvents(diff);
        }
        return insertEvents((EventEntity[]) Arrays.copyOf(event, event.length));
    }
    public Flowable<Boolean> hasEvents() {
        Flowable<Integer> observable = observeEventsWithoutUserCount();
        Function1 toBool = IsPositiveCount.INSTANCE;
        // Emits true whenever the count of events without a user is above zero, and false at zero.
        Flowable<Boolean> res = observable.map(it -> toBoolean$lambda$0(toBool, it));
        Intrinsics.checkNotNullExpressionValue(res, "hasUnprocessedEventsAsIn\u2026          .map { it > 0 }");
        return res;
    }

    /** Deletes the given events from the store (by id). */
    public int removeEvents(List<EventEntity> events) {
        Intrinsics.checkNotNullParameter(events, "events");
        List<Long> ids = new java.util.ArrayList<>();
        for (EventEntity event : events) {
            ids.add(event.getId());
        }
        // Ids keep the order of the input list, and an empty list deletes nothing and returns 0.
        return deleteEvents(ids);
    }

    public int deleteEvents(List<Long> ids) {
        Intrinsics.checkNotNullParameter(ids, "ids");
        int deleted = 0;
        // Batches hold at most 500 ids: for example, 1,234 ids give calls of 500, 500 and 234, and
        // their deleted counts are summed.
        for (List<Long> it : CollectionsKt.chunked(ids, 500)) {
            deleted += deleteEventsByIds(it);
        }
        return deleted;
    }

    private static final Boolean toBoolean$lambda$0(Function1 tmp0, Object p0) {
        Intrinsics.checkNotNullParameter(tmp0, "$tmp0");
        return (Boolean) tmp0.invoke(p0);
    }
}
