// Adapter: the decompiled code's name for dagger.internal.Preconditions (d = checkNotNullFromProvides).
package ql;

public final class b_2 {
    private b_2() {
    }

    public static <T> T d(T reference) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(reference);
    }
}
