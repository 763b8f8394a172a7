// Adapter: R8's minified name for androidx.compose.animation.EnterExitTransitionKt (t = fadeIn$default, v = fadeOut$default).
package q0;

public class i_2 {
    public static Object t(Object animationSpec, float initialAlpha, int mask, Object marker) {
        return f1.ComposeBridge.fadeIn((mask & 1) != 0 ? null : f1.ComposeBridge.unwrap(animationSpec), (mask & 2) != 0 ? 0f : initialAlpha);
    }

    public static Object v(Object animationSpec, float targetAlpha, int mask, Object marker) {
        return f1.ComposeBridge.fadeOut((mask & 1) != 0 ? null : f1.ComposeBridge.unwrap(animationSpec), (mask & 2) != 0 ? 0f : targetAlpha);
    }
}
