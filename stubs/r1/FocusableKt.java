// Adapter: the decompiled code's name for androidx.compose.foundation.FocusableKt (c = focusable$default).
package r1;

public class FocusableKt {
    public static Modifier c(Object modifier, boolean enabled, Object interactionSource, int mask, Object marker) {
        return Modifier.of(f1.ComposeBridge.focusable(modifier, (mask & 1) != 0 || enabled, (mask & 2) != 0 ? null : interactionSource));
    }
}
