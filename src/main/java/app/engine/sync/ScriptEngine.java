/*
 * Contract for a closeable engine that is initialised with an environment and a string, accepts
 * events and runs queries. It also keeps per-query sync-state maps that can be updated, replaced,
 * compared or read back as a pair of strings.
 */
package app.engine.sync;

import com.welredor.android.engine.model.Environment;
import com.welredor.android.engine.model.Event;
import com.welredor.android.engine.model.QueryState;

import java.io.Closeable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import kotlin.Unit;

public interface ScriptEngine extends Closeable {
    void addEvents(List<Event> list);

    /**
     * Compares the given old and new sync-state maps and returns the outcome as a string.
     */
    String diffSyncStates(Map<String, QueryState.StateSyncQueryState> map, Map<String, QueryState.StateSyncQueryState> newStates);

    void initialise(Environment environment, String str);

    String runQuery(String str);

    void updateEnvironment(Environment environment);

    void setEnvironment(Environment environment);

    /**
     * Registers two string callbacks; when each fires is left to the implementation.
     */
    void setCallbacks(Function1<? super String, Unit> first, Function1<? super String, Unit> second);

    void processQueuedEvents(List<Event> list);

    Object evaluate(String str);

    void updateSyncStates(Map<String, QueryState.StateSyncQueryState> map);

    Set<String> getQueryNames();

    Pair<String, String> getSyncState();

    void replaceSyncStates(Map<String, QueryState.StateSyncQueryState> map);

    void deleteQuery(String str);
}
