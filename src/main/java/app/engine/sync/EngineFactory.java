package app.engine.sync;

import io.reactivex.Scheduler;

public interface EngineFactory {
    /**
     * eventsPerMinute is given per engine, so engines from one factory may run with different
     * values.
     */
    ScriptEngine createEngine(int eventsPerMinute);

    Article getEnvironmentProvider();

    Scheduler getScheduler();
}
