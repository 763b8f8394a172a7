package jallelia;

import io.reactivex.Completable;

import app.engine.sync.SegmentSink;
import app.engine.sync.EngineScheduler;
import app.engine.sync.QueryStateProvider;

/**
 * Builds one Completable sync from the given sink, query-state provider and engine scheduler.
 */
public interface SyncRequestFactory {
    Completable synchronise(SegmentSink sink, QueryStateProvider queryStateProvider, EngineScheduler engineScheduler);
}
