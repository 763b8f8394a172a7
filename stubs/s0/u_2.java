// Adapter: R8's minified name for androidx.compose.foundation.ImageKt (a = Image(painter, ...) with its $default mask).
package s0;

public class u_2 {
    public static void a(Object painter, String contentDescription, Object modifier, Object alignment, Object contentScale, float alpha,
            Object colorFilter, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        f1.ComposeBridge.image(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter, defaults,
                f1.ComposeBridge.real(composer), 0);
    }
}
