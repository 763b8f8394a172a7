// Adapter: R8's minified name for androidx.compose.foundation.BackgroundKt.
package androidx.compose.foundation;

public class c_2 extends s0.BackgroundKt {
    /** background(color, shape) */
    public static r1.Modifier c(Object modifier, long color, Object shape) {
        return r1.Modifier.of(f1.ComposeBridge.background(modifier, color, shape));
    }
}
