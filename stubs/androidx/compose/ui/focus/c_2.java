// Adapter: R8's minified name for androidx.compose.ui.focus.FocusTargetModifierNodeKt (a = focusTarget).
package androidx.compose.ui.focus;

public class c_2 {
    public static r1.Modifier a(Object modifier) {
        return r1.Modifier.of(f1.ComposeBridge.focusTarget(modifier));
    }
}
