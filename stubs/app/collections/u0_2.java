// Adapter: R8's minified name for kotlin.collections.SetsKt (e = emptySet).
package app.collections;

public final class u0_2 {
    private u0_2() {
    }

    public static <T> java.util.Set<T> e() {
        return kotlin.collections.SetsKt.emptySet();
    }
}
