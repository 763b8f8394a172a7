// Adapter: R8's minified name for androidx.compose.material.DividerKt (a = Divider with its $default mask).
package d1;

public class x_2 {
    public static void a(Object modifier, long color, float thickness, float startIndent, androidx.compose.runtime.Composer composer,
            int changed, int defaults) {
        f1.ComposeBridge.divider(modifier, color, thickness, startIndent, defaults, f1.ComposeBridge.real(composer), 0);
    }
}
