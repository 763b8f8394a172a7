// Adapter: R8's minified name for androidx.compose.foundation.lazy.LazyListStateKt (a = rememberLazyListState with its $default mask).
package w0;

public class d0_2 {
    public static c0_2 a(int firstVisibleItemIndex, int firstVisibleItemScrollOffset, androidx.compose.runtime.Composer composer, int changed,
            int defaults) {
        return new c0_2(androidx.compose.foundation.lazy.LazyListStateKt.rememberLazyListState((defaults & 1) != 0 ? 0 : firstVisibleItemIndex,
                (defaults & 2) != 0 ? 0 : firstVisibleItemScrollOffset, f1.ComposeBridge.real(composer), 0, 0));
    }
}
