/*
 * Decides how long each sync tuple waits in the debounce of
 * StateSynchronizer.queryStateWithConfig. It returns a timer that fires after zero seconds when
 * the fourth tuple component is true, and after the configured debounce seconds otherwise.
 */
package jallelia;

import com.welredor.android.config.api.model.SdkConfiguration;
import com.welredor.android.engine.model.QueryState;
import com.welredor.android.state.PersistedState;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import tuple.EngineTuple;

final class DebounceByConfig extends Lambda implements Function1 {
    /**
     * Holds no state, so one shared instance serves every tuple.
     */
    public static final DebounceByConfig INSTANCE = new DebounceByConfig();

    DebounceByConfig() {
        super(1);
    }

    /** No delay when unseen events are fetched, else the configured debounce. */
    public final ObservableSource<Long> invoke(
            EngineTuple<? extends Map<String, QueryState.StateSyncQueryState>, PersistedState, SdkConfiguration, Boolean> tuple) {
        SdkConfiguration configuration = tuple.component3();
        // With a debounce of 5 seconds and a false flag, any newer tuple that arrives within 5
        // seconds replaces this one, so only the last tuple in a burst is synced.
        return Observable.timer(tuple.component4().booleanValue() ? 0L : configuration.getDebounceSeconds(),
                TimeUnit.SECONDS);
    }

    @Override
    public Object invoke(Object o) {
        return invoke((EngineTuple) o);
    }
}
