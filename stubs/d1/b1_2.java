// Adapter: R8's minified name for androidx.compose.material.ScaffoldKt (a = Scaffold; the top bar, snackbar host, colours and content are handed on, the drawer and button slots take their defaults).
package d1;

public class b1_2 {
    public static void a(Object modifier, Object scaffoldState, Object topBar, Object bottomBar, Object snackbarHost, Object floatingActionButton,
            int floatingActionButtonPosition, boolean isFloatingActionButtonDocked, Object drawerContent, boolean drawerGesturesEnabled,
            Object drawerShape, float drawerElevation, long drawerBackgroundColor, long drawerContentColor, long drawerScrimColor,
            long backgroundColor, long contentColor, Object content, androidx.compose.runtime.Composer composer, int changed, int changed1,
            int defaults) {
        f1.ComposeBridge.scaffold((defaults & 1) != 0 ? null : modifier, (defaults & 4) != 0 ? null : topBar,
                (defaults & 8) != 0 ? null : bottomBar, (defaults & 16) != 0 ? null : snackbarHost, backgroundColor, contentColor, content,
                defaults, f1.ComposeBridge.real(composer), 0);
    }
}
