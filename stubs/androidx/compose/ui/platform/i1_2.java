// Adapter: R8's minified name for androidx.compose.ui.platform.InspectionModeKt (a = LocalInspectionMode).
package androidx.compose.ui.platform;

public class i1_2 {
    public static androidx.compose.runtime.ProvidableCompositionLocal<Boolean> a() {
        return InspectionModeKt.getLocalInspectionMode();
    }
}
