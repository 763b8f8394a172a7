/*
 * Singleton function returning the StateHolder's label; byView uses it as the key that a row's
 * view_id must match.
 */
package app.query;

import kotlin.jvm.functions.Function1;
import em.Lambda;

final class ViewIdAccessor
        extends Lambda<String>
        implements Function1<StateHolder, String> {
    public static final ViewIdAccessor INSTANCE = new ViewIdAccessor();
    ViewIdAccessor() { super(1); }
    @Override
    public final String invoke(StateHolder state) {
        return state.getLabel();
    }
}
