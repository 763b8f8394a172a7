// Adapter: the decompiled code's name for dagger.hilt.internal.UnsafeCasts (a = unsafeCast).
package pl;

public final class e_2 {
    private e_2() {
    }

    public static <T> T a(Object delegate) {
        return dagger.hilt.internal.UnsafeCasts.unsafeCast(delegate);
    }
}
