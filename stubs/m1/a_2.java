// Adapter: R8's minified name for androidx.compose.runtime.internal.ComposableLambda; holds the real one and invokes it by arity.
package m1;

import androidx.compose.runtime.internal.ComposableLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

/**
 * Only the zero-, one- and two-parameter invoke forms are exposed, whereas the library's
 * ComposableLambda accepts many more arities.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class a_2 implements dm.p_2, dm.q_2, dm.r_2, f1.Wrapped {
    private final ComposableLambda real;

    a_2(ComposableLambda real) {
        this.real = real;
    }

    @Override
    public Object unwrapped() {
        return real;
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        return ((Function2) real).invoke(composer, changed);
    }

    @Override
    public Object invoke(Object p1, Object composer, Object changed) {
        return ((Function3) real).invoke(p1, composer, changed);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object composer, Object changed) {
        return ((Function4) real).invoke(p1, p2, composer, changed);
    }
}
