package app.engine.sync;

import io.reactivex.Completable;

/**
 * A query-state source that also runs its synchronization as a Completable.
 */
public interface SyncTask extends QueryStateSource {
    Completable run();
}
