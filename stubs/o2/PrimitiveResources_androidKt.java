// Adapter: the decompiled code's name for androidx.compose.ui.res.PrimitiveResources_androidKt (a = dimensionResource, as its Dp float).
package o2;

public class PrimitiveResources_androidKt {
    public static float a(int id, androidx.compose.runtime.Composer composer, int changed) {
        return f1.ComposeBridge.dimension(id, f1.ComposeBridge.real(composer), changed & 14);
    }
}
