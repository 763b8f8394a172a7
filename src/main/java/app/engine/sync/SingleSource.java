/*
 * Exposes a Scheduler through getSingle.
 */
package app.engine.sync;

import io.reactivex.Scheduler;

public interface SingleSource {
    Scheduler getSingle();
}
