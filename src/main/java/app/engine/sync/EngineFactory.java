/*
 * Creates script engines for a given events-per-minute rate and exposes an environment supplier
 * and a scheduler.
 */
package app.engine.sync;

import com.welredor.android.engine.model.Environment;
import io.reactivex.Scheduler;
import kotlin.jvm.functions.Function0;

public interface EngineFactory {
    ScriptEngine createEngine(int eventsPerMinute);

    Function0<Environment> getEnvironmentProvider();

    Scheduler getScheduler();
}
