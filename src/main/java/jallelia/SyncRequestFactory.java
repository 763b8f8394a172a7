package jallelia;

import io.reactivex.Completable;

import app.engine.sync.SegmentSink;
import app.engine.sync.SingleSource;
import sync.SyncOptions;

/**
 * Builds one Completable sync from the given sink, options and source.
 */
public interface SyncRequestFactory {
    Completable createSyncRequest(SegmentSink sink, SyncOptions options, SingleSource source);
}
