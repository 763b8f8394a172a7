// Adapter: R8's minified name for androidx.compose.ui.platform.AndroidCompositionLocals_androidKt (g = LocalContext, f = LocalConfiguration).
package androidx.compose.ui.platform;

public class i0_2 {
    public static androidx.compose.runtime.ProvidableCompositionLocal<android.content.Context> g() {
        return AndroidCompositionLocals_androidKt.getLocalContext();
    }

    public static androidx.compose.runtime.ProvidableCompositionLocal<android.content.res.Configuration> f() {
        return AndroidCompositionLocals_androidKt.getLocalConfiguration();
    }
}
