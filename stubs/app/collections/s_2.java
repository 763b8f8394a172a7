// Adapter: R8's minified name for kotlin.collections.CollectionsKt (E = removeAll, called with raw types).
package app.collections;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class s_2 {
    private s_2() {
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static boolean E(List list, Function1 predicate) {
        return kotlin.collections.CollectionsKt.removeAll(list, predicate);
    }
}
