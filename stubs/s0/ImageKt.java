// Adapter: the decompiled code's name for androidx.compose.foundation.ImageKt (Image(painter, ...) with its $default mask).
package s0;

public class ImageKt {
    public static void Image(Object painter, String contentDescription, Object modifier, Object alignment, Object contentScale, float alpha,
            Object colorFilter, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        u_2.a(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter, composer, changed, defaults);
    }
}
