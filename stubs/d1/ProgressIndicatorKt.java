// Adapter: the decompiled code's name for androidx.compose.material.ProgressIndicatorKt (a = CircularProgressIndicator(progress, ...), b = CircularProgressIndicator(...), with their $default masks).
package d1;

import f1.ComposeBridge;

public class ProgressIndicatorKt {
    public static void b(Object modifier, long color, float strokeWidth, long backgroundColor, int strokeCap,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        ComposeBridge.circularProgressIndicator(modifier, color, strokeWidth, backgroundColor, strokeCap, defaults,
                ComposeBridge.real(composer), 0);
    }

    public static void a(float progress, Object modifier, long color, float strokeWidth, long backgroundColor, int strokeCap,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // Dropping bit 0, the bit for progress, puts modifier on bit 0 as in b; for example, 0b110
        // becomes 0b11.
        ComposeBridge.circularProgressIndicatorOf(progress, modifier, color, strokeWidth, backgroundColor, strokeCap, defaults >> 1,
                ComposeBridge.real(composer), 0);
    }
}
