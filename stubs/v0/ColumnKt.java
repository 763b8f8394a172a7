// Adapter: the decompiled code's name for androidx.compose.foundation.layout.ColumnKt (a = columnMeasurePolicy).
package v0;

import f1.ComposeBridge;

public class ColumnKt {
    public static j2.b0_2 a(Object verticalArrangement, Object horizontalAlignment, androidx.compose.runtime.Composer composer, int changed) {
        return new j2.MeasurePolicyValue(androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(
                (androidx.compose.foundation.layout.Arrangement.Vertical) ComposeBridge.unwrap(verticalArrangement),
                (androidx.compose.ui.Alignment.Horizontal) ComposeBridge.unwrap(horizontalAlignment), ComposeBridge.real(composer), changed));
    }
}
