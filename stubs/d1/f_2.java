// Adapter: R8's minified name for androidx.compose.material.AppBarKt (b = TopAppBar(modifier, colours, elevation, padding, content) with its $default mask).
package d1;

public class f_2 {
    public static void b(Object modifier, long backgroundColor, long contentColor, float elevation, Object contentPadding, Object content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        f1.ComposeBridge.topAppBar(modifier, backgroundColor, contentColor, elevation, contentPadding, content, defaults,
                f1.ComposeBridge.real(composer), 0);
    }
}
