// Adapter: R8's minified name for androidx.compose.material.SurfaceKt (a = Surface with its $default mask).
package d1;

import f1.ComposeBridge;

public class p1_2 {
    public static void a(Object modifier, Object shape, long color, long contentColor, Object border, float elevation, Object content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        ComposeBridge.surface(modifier, shape, color, contentColor, border, elevation, content, defaults, ComposeBridge.real(composer), 0);
    }
}
