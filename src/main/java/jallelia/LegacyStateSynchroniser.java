/*
 * Contract for storing a user's legacy state and returning a Completable that posts it.
 */
package jallelia;

import io.reactivex.Completable;

public interface LegacyStateSynchroniser {
    void saveState(String userId, String legacyState);

    Completable synchronise();
}
