// Adapter: R8's minified name for kotlin.jvm.functions.Function2 (t0 = invoke).
package dm;

public interface p_2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
    default R t0(P1 first, P2 second) {
        return invoke(first, second);
    }
}
