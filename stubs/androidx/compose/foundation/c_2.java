// Adapter: R8's minified name for androidx.compose.foundation.BackgroundKt (d = background(color, shape) with its $default mask).
package androidx.compose.foundation;

public class c_2 {
    public static r1.Modifier d(Object modifier, long color, Object shape, int mask, Object marker) {
        return r1.Modifier.of(f1.ComposeBridge.background(modifier, color, (mask & 2) != 0 ? null : shape));
    }
}
