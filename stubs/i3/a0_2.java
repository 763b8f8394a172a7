// Adapter: R8's minified name for androidx.constraintlayout.compose.ToolingUtilsKt (a = setDesignInfoProvider).
package i3;

public final class a0_2 {
    private a0_2() {
    }

    public static void a(p2.x_2 receiver, y_2 measurer) {
        ConstraintLayoutBridge.setDesignInfo(receiver.real, measurer);
    }
}
