// Adapter: the decompiled code's name for androidx.compose.ui.platform.InspectionModeKt (a = LocalInspectionMode).
package r1;

public class InspectionModeKt extends androidx.compose.ui.platform.i1_2 {
}
