// Adapter: R8's minified name for androidx.compose.foundation.layout.RowKt (a = rowMeasurePolicy).
package v0;

import f1.ComposeBridge;

public class c0_2 {
    public static j2.b0_2 a(Object horizontalArrangement, Object verticalAlignment, androidx.compose.runtime.Composer composer, int changed) {
        return new j2.MeasurePolicyValue(androidx.compose.foundation.layout.RowKt.rowMeasurePolicy(
                (androidx.compose.foundation.layout.Arrangement.Horizontal) ComposeBridge.unwrap(horizontalArrangement),
                (androidx.compose.ui.Alignment.Vertical) ComposeBridge.unwrap(verticalAlignment), ComposeBridge.real(composer), changed));
    }
}
