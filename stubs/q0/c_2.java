// Adapter: R8's minified name for androidx.compose.animation.AnimatedVisibilityKt (c = AnimatedVisibility, b = ColumnScope.AnimatedVisibility, with their $default masks).
package q0;

public class c_2 {
    public static void c(boolean visible, Object modifier, Object enter, Object exit, String label, Object content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        f1.ComposeBridge.animatedVisibility(null, visible, (defaults & 2) != 0 ? null : modifier, (defaults & 4) != 0 ? null : enter,
                (defaults & 8) != 0 ? null : exit, (defaults & 16) != 0 ? "AnimatedVisibility" : label, content, f1.ComposeBridge.real(composer), 0);
    }

    /**
     * The columnScope and changed arguments are ignored: ColumnScopeInstance and 0 go to the
     * library instead.
     */
    public static void b(Object columnScope, boolean visible, Object modifier, Object enter, Object exit, String label, Object content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        f1.ComposeBridge.animatedVisibility(androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE, visible, (defaults & 2) != 0 ? null : modifier, (defaults & 4) != 0 ? null : enter,
                (defaults & 8) != 0 ? null : exit, (defaults & 16) != 0 ? "AnimatedVisibility" : label, content, f1.ComposeBridge.real(composer), 0);
    }
}
