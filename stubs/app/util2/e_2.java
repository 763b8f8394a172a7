// Adapter: a second decompiled name for dagger.hilt.internal.UnsafeCasts (a = unsafeCast), as pl.e_2.
package app.util2;

public final class e_2 {
    private e_2() {
    }

    public static <T> T a(Object delegate) {
        return dagger.hilt.internal.UnsafeCasts.unsafeCast(delegate);
    }
}
