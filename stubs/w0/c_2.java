// Adapter: R8's minified name for the LazyItemScope.fillParentMaxWidth$default helper.
package w0;

public class c_2 {
    public static r1.Modifier a(d_2 scope, Object modifier, float fraction, int mask, Object marker) {
        return r1.Modifier.of(((androidx.compose.foundation.lazy.LazyItemScope) scope.unwrapped()).fillParentMaxWidth(
                f1.ComposeBridge.modifier(modifier), (mask & 1) != 0 ? 1f : fraction));
    }
}
