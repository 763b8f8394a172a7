// Adapter: the decompiled code's name for androidx.compose.runtime.EffectsKt (DisposableEffect).
package f1;

import kotlin.jvm.functions.Function1;

public class EffectsKt {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void DisposableEffect(Object key, Function1 effect, androidx.compose.runtime.Composer composer, int changed) {
        // Only the bits of changed under mask 14 reach the real DisposableEffect.
        androidx.compose.runtime.EffectsKt.DisposableEffect(key,
                (Function1<androidx.compose.runtime.DisposableEffectScope, androidx.compose.runtime.DisposableEffectResult>) scope ->
                        (androidx.compose.runtime.DisposableEffectResult) effect.invoke(new DisposableEffectScope(scope)),
                ComposeBridge.real(composer), changed & 14);
    }
}
