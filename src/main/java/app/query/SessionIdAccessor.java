/*
 * Singleton function returning the StateHolder's identifier; bySession uses it as the key that a
 * row's session_id must match.
 */
package app.query;

import kotlin.jvm.functions.Function1;
import em.Lambda;

final class SessionIdAccessor
        extends Lambda<String>
        implements Function1<StateHolder, String> {
    public static final SessionIdAccessor INSTANCE = new SessionIdAccessor();
    SessionIdAccessor() { super(1); }
    @Override
    public final String invoke(StateHolder state) {
        return state.getIdentifier();
    }
}
