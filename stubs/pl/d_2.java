// Adapter: the decompiled code's name for dagger.hilt.internal.Preconditions (d = checkState).
package pl;

public final class d_2 {
    private d_2() {
    }

    public static void d(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        dagger.hilt.internal.Preconditions.checkState(expression, errorMessageTemplate, errorMessageArgs);
    }
}
