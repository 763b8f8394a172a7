// Adapter: the decompiled code's name for androidx.compose.ui.layout.LayoutKt (c = materializerOf).
package j2;

import f1.ComposeBridge;
import kotlin.jvm.functions.Function3;

public class LayoutKt {
    /** The real materializer, fed the real SkippableUpdater and composer. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static dm.q_2 c(Object modifier) {
        Function3 real = androidx.compose.ui.layout.LayoutKt.materializerOf(ComposeBridge.modifier(modifier));
        return (dm.q_2<Object, Object, Object, Object>) (updater, composer, changed) -> real.invoke(
                ComposeBridge.boxUpdater(((f1.SkippableUpdater) updater).composer),
                ComposeBridge.real((androidx.compose.runtime.Composer) composer), changed);
    }
}
