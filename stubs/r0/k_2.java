// Adapter: R8's minified name for androidx.compose.animation.core.AnimationSpecKt (i = tween$default).
package r0;

public class k_2 {
    public static Object i(int durationMillis, int delayMillis, Object easing, int mask, Object marker) {
        return f1.ComposeBridge.tween((mask & 1) != 0 ? 300 : durationMillis, (mask & 2) != 0 ? 0 : delayMillis,
                (mask & 4) != 0 ? null : f1.ComposeBridge.unwrap(easing));
    }
}
