package shopping;

import androidx.lifecycle.Observer;

import dm.l_2;

import em.m_2;
import em.s_2;

import kotlin.Function;

/**
 * Adapts a one-argument function: each value passed to onChanged goes to the function unchanged.
 */
final class FunctionObserver implements Observer, m_2 {
    private final l_2 function;

    FunctionObserver(l_2 function) {
        super();
        this.function = function;
    }

    @Override
    public final Function<?> a() {
        return function;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    /**
     * Equality and hashCode follow the function returned by a(), so two wrappers of the same
     * function compare equal.
     */
    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other != null) {
            if (other instanceof Observer && other instanceof m_2) {
                result = s_2.d(a(), ((m_2) other).a());
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public final int hashCode() {
        return a().hashCode();
    }
}
