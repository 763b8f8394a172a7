// Adapter: R8's minified name for androidx.compose.foundation.shape.RoundedCornerShapeKt (d = RoundedCornerShape(Dp), a = RoundedCornerShape(px)).
package z0;

public class h_2 {
    public static g_2 d(float dp) {
        return new g_2(f1.ComposeBridge.roundedCornerShape(dp));
    }

    public static g_2 a(float px) {
        return new g_2(f1.ComposeBridge.roundedCornerShapePx(px));
    }
}
