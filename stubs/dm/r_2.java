// Adapter: R8's minified name for kotlin.jvm.functions.Function4.
package dm;

public interface r_2<P1, P2, P3, P4, R> extends kotlin.jvm.functions.Function4<P1, P2, P3, P4, R> {
}
