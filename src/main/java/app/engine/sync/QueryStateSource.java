package app.engine.sync;

import com.welredor.android.engine.model.QueryState;
import io.reactivex.Observable;
import java.util.Map;
import kotlin.Pair;

/**
 * Query states of any kind with the user they belong to; emits on each change.
 */
public interface QueryStateSource {
    Observable<Pair<String, Map<String, QueryState>>> observeQueryStates();
}
