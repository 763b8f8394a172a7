package app.engine.sync;

import com.welredor.android.engine.model.QueryState;
import io.reactivex.Observable;
import java.util.Map;
import kotlin.Pair;

/**
 * The engine's state-sync query states with the user they belong to; emits on each change.
 */
public interface QueryStateProvider {
    Observable<Pair<String, Map<String, QueryState.StateSyncQueryState>>> observeQueryStates();
}
