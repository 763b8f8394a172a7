// Adapter: R8's minified name for androidx.compose.ui.res.StringResources_androidKt (a = stringResource, b = stringResource with format arguments).
package o2;

public class h_2 {
    public static String a(int id, androidx.compose.runtime.Composer composer, int changed) {
        return f1.ComposeBridge.string(id, f1.ComposeBridge.real(composer), changed & 14);
    }

    public static String b(int id, Object[] formatArgs, androidx.compose.runtime.Composer composer, int changed) {
        return androidx.compose.ui.res.StringResources_androidKt.stringResource(id, formatArgs, f1.ComposeBridge.real(composer), changed & 14);
    }
}
