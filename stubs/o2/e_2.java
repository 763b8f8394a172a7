// Adapter: R8's minified name for androidx.compose.ui.res.PainterResources_androidKt (d = painterResource).
package o2;

public class e_2 {
    public static z1.d_2 d(int id, androidx.compose.runtime.Composer composer, int changed) {
        return new z1.d_2(f1.ComposeBridge.painter(id, f1.ComposeBridge.real(composer), changed & 14));
    }
}
