// Adapter: R8's minified name for androidx.compose.ui.res.ColorResources_androidKt (a = colorResource, as its packed long).
package o2;

public class b_2 {
    public static long a(int id, androidx.compose.runtime.Composer composer, int changed) {
        return f1.ComposeBridge.colour(id, f1.ComposeBridge.real(composer), changed & 14);
    }
}
