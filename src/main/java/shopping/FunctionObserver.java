package shopping;

import androidx.lifecycle.Observer;

import dm.l_2;

import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Function;

/**
 * Adapts a one-argument function: each value passed to onChanged goes to the function unchanged.
 */
final class FunctionObserver implements Observer, FunctionAdapter {
    private final l_2 function;

    FunctionObserver(l_2 function) {
        super();
        this.function = function;
    }

    @Override
    public final Function<?> getFunctionDelegate() {
        return function;
    }

    @Override
    public final void onChanged(Object value) {
        function.invoke(value);
    }

    /**
     * Equality and hashCode follow the function returned by getFunctionDelegate(), so two wrappers of the same
     * function compare equal.
     */
    @Override
    public final boolean equals(Object other) {
        boolean result;
        if (other != null) {
            if (other instanceof Observer && other instanceof FunctionAdapter) {
                result = Intrinsics.areEqual(getFunctionDelegate(), ((FunctionAdapter) other).getFunctionDelegate());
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
        return getFunctionDelegate().hashCode();
    }
}
