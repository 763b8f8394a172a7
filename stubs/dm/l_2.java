// Adapter: R8's minified name for kotlin.jvm.functions.Function1.
package dm;

public interface l_2<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
