// Adapter: R8's minified name for androidx.compose.foundation.ScrollKt (a = rememberScrollState, d = verticalScroll$default).
package androidx.compose.foundation;

public class r_2 {
    public static s_2 a(int initial, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // Ignores changed and passes 0, where Compose hands the caller's changed flags on.
        return new s_2(ScrollKt.rememberScrollState((defaults & 1) != 0 ? 0 : initial, f1.ComposeBridge.real(composer), 0, 0));
    }

    public static r1.Modifier d(Object modifier, s_2 state, boolean enabled, Object flingBehavior, boolean reverseScrolling, int mask,
            Object marker) {
        return r1.Modifier.of(ScrollKt.verticalScroll(f1.ComposeBridge.modifier(modifier), (ScrollState) state.unwrapped(),
                (mask & 2) != 0 || enabled, (mask & 4) != 0 ? null : (androidx.compose.foundation.gestures.FlingBehavior) f1.ComposeBridge.unwrap(flingBehavior),
                (mask & 8) == 0 && reverseScrolling));
    }
}
