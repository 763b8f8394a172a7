// Adapter: the decompiled code's name for androidx.compose.ui.res.PainterResources_androidKt (painterResource).
package o2;

public class PainterResources {
    public static z1.d_2 painterResource(int id, androidx.compose.runtime.Composer composer, int changed) {
        return e_2.d(id, composer, changed);
    }
}
