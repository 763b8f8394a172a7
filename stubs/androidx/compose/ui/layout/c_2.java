// Adapter: R8's minified name for androidx.compose.ui.layout.OnGloballyPositionedModifierKt (a = onGloballyPositioned).
package androidx.compose.ui.layout;

public class c_2 {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static r1.Modifier a(Object modifier, kotlin.jvm.functions.Function1 onPositioned) {
        return r1.Modifier.of(f1.ComposeBridge.onGloballyPositioned(modifier, onPositioned));
    }
}
