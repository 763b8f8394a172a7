// Adapter: R8's minified name for kotlin.TuplesKt (a = to).
package sl;

public final class w_2 {
    private w_2() {
    }

    public static <A, B> kotlin.Pair<A, B> a(A first, B second) {
        return kotlin.TuplesKt.to(first, second);
    }
}
