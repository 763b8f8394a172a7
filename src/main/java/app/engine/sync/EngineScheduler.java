package app.engine.sync;

import io.reactivex.Scheduler;

/**
 * The scheduler an engine runs on; every call into the engine is made there.
 */
public interface EngineScheduler {
    Scheduler getScheduler();

    default Scheduler single() {
        return getScheduler();
    }
}
