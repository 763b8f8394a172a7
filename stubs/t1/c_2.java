// Adapter: R8's minified name for androidx.compose.ui.draw.ClipKt (a = clip).
package t1;

public class c_2 {
    public static r1.Modifier a(Object modifier, Object shape) {
        return r1.Modifier.of(f1.ComposeBridge.clip(modifier, shape));
    }
}
