// Adapter: R8's minified name for androidx.compose.foundation.lazy.LazyDslKt (a = LazyRow with its $default mask).
package w0;

import kotlin.jvm.functions.Function1;

public class b_2 {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(Object modifier, Object state, Object contentPadding, boolean reverseLayout, Object horizontalArrangement,
            Object verticalAlignment, Object flingBehavior, boolean userScrollEnabled, Function1 content,
            androidx.compose.runtime.Composer composer, int changed, int defaults) {
        // Drops the caller's changed flags and passes 0, where Compose's LazyRow would use them.
        f1.ComposeBridge.lazyRow(modifier, state, contentPadding, reverseLayout, horizontalArrangement, verticalAlignment, flingBehavior,
                userScrollEnabled, content, defaults, f1.ComposeBridge.real(composer), 0);
    }
}
