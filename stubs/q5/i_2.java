// Adapter: R8's minified name for coil.compose.AsyncImageKt (a = AsyncImage(model, contentDescription, modifier, ...) with its $default mask).
package q5;

public class i_2 {
    /**
     * filterQuality and changed are ignored, so a caller's filter quality never reaches Coil.
     */
    public static void a(Object model, String contentDescription, Object modifier, Object placeholder, Object error, Object fallback,
            Object contentScale, float alpha, Object colorFilter, int filterQuality, androidx.compose.runtime.Composer composer, int changed,
            int defaults) {
        f1.ComposeBridge.asyncImage(model, contentDescription, modifier, (defaults & 8) != 0 ? null : placeholder,
                (defaults & 16) != 0 ? null : error, (defaults & 32) != 0 ? null : fallback, (defaults & 64) != 0 ? null : contentScale,
                (defaults & 128) != 0 ? 1f : alpha, (defaults & 256) != 0 ? null : colorFilter, f1.ComposeBridge.real(composer), 0);
    }
}
