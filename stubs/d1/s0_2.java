// Adapter: R8's minified name for androidx.compose.material.MaterialThemeKt (a = MaterialTheme with its $default mask).
package d1;

public class s0_2 {
    public static void a(Object colors, Object typography, Object shapes, Object content, androidx.compose.runtime.Composer composer,
            int changed, int defaults) {
        f1.ComposeBridge.materialTheme(colors, typography, shapes, content, defaults, f1.ComposeBridge.real(composer), 0);
    }
}
