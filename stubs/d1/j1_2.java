// Adapter: R8's minified name for androidx.compose.material.SnackbarHostKt (b = SnackbarHost with its $default mask).
package d1;

public class j1_2 {
    public static void b(k1_2 hostState, Object modifier, Object snackbar, androidx.compose.runtime.Composer composer, int changed, int defaults) {
        f1.ComposeBridge.snackbarHost(hostState.unwrapped(), (defaults & 2) != 0 ? null : modifier, (defaults & 4) != 0 ? null : snackbar,
                f1.ComposeBridge.real(composer), 0);
    }
}
