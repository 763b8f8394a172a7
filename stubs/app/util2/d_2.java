// Adapter: a second decompiled name for dagger.hilt.internal.Preconditions (d = checkState), as pl.d_2.
package app.util2;

public final class d_2 {
    private d_2() {
    }

    public static void d(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        dagger.hilt.internal.Preconditions.checkState(expression, errorMessageTemplate, errorMessageArgs);
    }
}
