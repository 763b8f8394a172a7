/*
 * Supplies the fallback last-sent state used when no stored state matches the current user: that
 * user id, timestamp 0 and an empty query state map.
 */
package jallelia;

import com.welredor.android.state.PersistedState;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class DefaultPersistedState extends Lambda<PersistedState> implements Function0<PersistedState> {
    final String userId;

    DefaultPersistedState(String userId) {
        super(0);
        this.userId = userId;
    }

    @Override
    public final PersistedState invoke() {
        return new PersistedState(userId, 0L, MapsKt.emptyMap());
    }
}
