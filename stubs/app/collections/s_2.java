// Adapter: R8's minified name for kotlin.collections.CollectionsKt (E0 = toList, W = first, t = collectionSizeOrDefault, H0 = toMutableList).
package app.collections;

import java.util.List;
import kotlin.jvm.functions.Function1;

public final class s_2 {
    private s_2() {
    }

    public static <T> List<T> E0(Iterable<? extends T> items) {
        return kotlin.collections.CollectionsKt.toList(items);
    }

    /** firstOrNull */
    public static <T> T W(List<? extends T> list) {
        return kotlin.collections.CollectionsKt.firstOrNull(list);
    }

    /** collectionSizeOrDefault */
    public static int t(Iterable<?> items, int defaultSize) {
        return kotlin.collections.CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    /** toMutableList (a copy of the names, handed on as an event property value) */
    public static <T> List<T> H0(java.util.Collection<? extends T> items) {
        return kotlin.collections.CollectionsKt.toMutableList(items);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static boolean E(List list, Function1 predicate) {
        return kotlin.collections.CollectionsKt.removeAll(list, predicate);
    }
}
