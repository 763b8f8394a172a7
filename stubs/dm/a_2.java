// Adapter: R8's minified name for kotlin.jvm.functions.Function0 (w = invoke).
package dm;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
    @Override
    default R invoke() {
        return w();
    }

    default R w() {
        return invoke();
    }
}
