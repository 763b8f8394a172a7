// Adapter: R8's minified name for androidx.compose.foundation.layout.BoxKt (h = rememberBoxMeasurePolicy, a = Box(modifier)).
package androidx.compose.foundation.layout;

import f1.ComposeBridge;

public class f_2 {
    public static j2.b0_2 h(Object alignment, boolean propagateMinConstraints, androidx.compose.runtime.Composer composer, int changed) {
        return new j2.MeasurePolicyValue(BoxKt.rememberBoxMeasurePolicy((androidx.compose.ui.Alignment) ComposeBridge.unwrap(alignment),
                propagateMinConstraints, ComposeBridge.real(composer), changed));
    }

    public static void a(Object modifier, androidx.compose.runtime.Composer composer, int changed) {
        // Ignores changed and passes 0, where Compose's Box uses the caller's flags.
        ComposeBridge.box(modifier, ComposeBridge.real(composer), 0);
    }
}
