// Adapter: R8's minified name for androidx.compose.foundation.BorderKt (e = border(stroke, shape), f = border(width, color, shape)).
package s0;

public class g_2 {
    public static r1.Modifier e(Object modifier, Object border, Object shape) {
        return r1.Modifier.of(f1.ComposeBridge.border(modifier, border, shape));
    }

    public static r1.Modifier f(Object modifier, float width, long color, Object shape) {
        return r1.Modifier.of(f1.ComposeBridge.border(modifier, width, color, shape));
    }
}
