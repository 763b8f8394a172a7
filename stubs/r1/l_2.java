// Adapter: R8's minified name for androidx.compose.ui.ZIndexModifierKt (a = zIndex).
package r1;

public class l_2 {
    public static Modifier a(Object modifier, float zIndex) {
        return Modifier.of(f1.ComposeBridge.zIndex(modifier, zIndex));
    }
}
