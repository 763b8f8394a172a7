/*
 * Combines each emitted pair of user id and query state map with the latest configuration.
 * queryStateWithConfig uses it as the withLatestFrom combiner, so a query state emitted before any
 * configuration is dropped rather than paired.
 */
package jallelia;

import com.welredor.android.config.api.model.SdkConfiguration;
import com.welredor.android.engine.model.QueryState;
import java.util.Map;
import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

final class ZipStateWithConfig extends Lambda implements Function2 {
    /**
     * Holds no state, so one shared instance serves every call.
     */
    public static final ZipStateWithConfig INSTANCE = new ZipStateWithConfig();

    ZipStateWithConfig() {
        super(2);
    }

    public final Pair<Pair<String, Map<String, QueryState.StateSyncQueryState>>, SdkConfiguration> invoke(
            Pair<String, Map<String, QueryState.StateSyncQueryState>> a, SdkConfiguration b) {
        return new Pair<>(a, b);
    }

    @Override
    public Object invoke(Object o, Object o1) {
        return invoke((Pair) o, (SdkConfiguration) o1);
    }
}
