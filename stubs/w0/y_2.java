// Adapter: R8's minified name for the LazyListScope.items$default helper.
package w0;

import kotlin.jvm.functions.Function1;

public class y_2 {
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void a(z_2 scope, int count, Function1 key, Function1 contentType, Object itemContent, int mask, Object marker) {
        f1.ComposeBridge.items(scope.real, count, (mask & 2) != 0 ? null : key, (mask & 4) != 0 ? null : contentType, itemContent);
    }
}
