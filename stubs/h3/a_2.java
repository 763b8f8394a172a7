// Adapter: R8's minified name for androidx.compose.ui.window.AndroidDialog_androidKt (a = Dialog with its $default mask).
package h3;

public class a_2 {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(kotlin.jvm.functions.Function0 onDismissRequest, e_2 properties, Object content, androidx.compose.runtime.Composer composer,
            int changed, int defaults) {
        f1.ComposeBridge.dialog(onDismissRequest, (defaults & 2) != 0 ? null : properties, content, f1.ComposeBridge.real(composer), 0);
    }
}
