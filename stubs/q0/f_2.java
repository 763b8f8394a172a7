// Adapter: R8's minified name for androidx.compose.animation.AnimationModifierKt (b = animateContentSize$default).
package q0;

public class f_2 {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static r1.Modifier b(Object modifier, Object animationSpec, kotlin.jvm.functions.Function2 finishedListener, int mask, Object marker) {
        return r1.Modifier.of(f1.ComposeBridge.animateContentSize(modifier, (mask & 1) != 0 ? null : f1.ComposeBridge.unwrap(animationSpec),
                (mask & 2) != 0 ? null : finishedListener));
    }
}
