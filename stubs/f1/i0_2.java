// Adapter: R8's minified name for androidx.compose.runtime.EffectsKt (g = createCompositionCoroutineScope).
package f1;

public class i0_2 {
    public static kotlinx.coroutines.CoroutineScope g(kotlin.coroutines.CoroutineContext context, androidx.compose.runtime.Composer composer) {
        return androidx.compose.runtime.EffectsKt.createCompositionCoroutineScope(context, ComposeBridge.real(composer));
    }
}
