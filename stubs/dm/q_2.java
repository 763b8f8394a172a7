// Adapter: R8's minified name for kotlin.jvm.functions.Function3 (L = invoke).
package dm;

public interface q_2<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
    default R L(P1 first, P2 second, P3 third) {
        return invoke(first, second, third);
    }
}
