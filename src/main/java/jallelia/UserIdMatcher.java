/*
 * Predicate that keeps a stored last-sent state only when its user id equals the given one, so
 * queryStateWithConfig does not reuse another user's state.
 */
package jallelia;

import com.welredor.android.state.PersistedState;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class UserIdMatcher extends Lambda<Boolean> implements Function1<PersistedState, Boolean> {
    final String userId;

    UserIdMatcher(String userId) {
        super(1);
        this.userId = userId;
    }

    @Override
    public final Boolean invoke(PersistedState state) {
        // This comparison handles null, so two null user ids count as a match.
        return Intrinsics.areEqual(state.getUserId(), userId);
    }
}
