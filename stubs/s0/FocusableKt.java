// Adapter: the decompiled code's name for androidx.compose.foundation.FocusableKt (c = focusable$default).
package s0;

public class FocusableKt {
    public static r1.Modifier c(Object modifier, boolean enabled, Object interactionSource, int mask, Object marker) {
        return r1.Modifier.of(f1.ComposeBridge.focusable(modifier, (mask & 1) != 0 || enabled, (mask & 2) != 0 ? null : interactionSource));
    }
}
