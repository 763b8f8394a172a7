// Adapter: the decompiled code's name for androidx.compose.ui.layout.LayoutKt (c = materializerOf, a = MultiMeasureLayout).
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

    /** MultiMeasureLayout(modifier, content, measurePolicy) with its $default mask */
    @SuppressWarnings({"rawtypes", "unchecked", "deprecation"})
    public static void a(Object modifier, Object content, Object measurePolicy, androidx.compose.runtime.Composer composer, int changed,
            int defaults) {
        androidx.compose.ui.layout.LayoutKt.MultiMeasureLayout(ComposeBridge.modifier((defaults & 1) != 0 ? null : modifier),
                (kotlin.jvm.functions.Function2) ComposeBridge.content0(content),
                (androidx.compose.ui.layout.MeasurePolicy) ComposeBridge.unwrap(measurePolicy), ComposeBridge.real(composer), 0, 0);
    }
}
