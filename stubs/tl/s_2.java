// Adapter: R8's minified name for kotlin.collections.CollectionsKt (only the members called).
package tl;

import java.util.Comparator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;

public final class s_2 {
    private s_2() {
    }

    /** emptyList() */
    public static <E> List<E> j() {
        return CollectionsKt.emptyList();
    }

    /** createListBuilder() */
    public static <E> List<E> c() {
        return CollectionsKt.createListBuilder();
    }

    /** createListBuilder(capacity) */
    public static <E> List<E> d(int capacity) {
        return CollectionsKt.createListBuilder(capacity);
    }

    /** build(builder) */
    public static <E> List<E> a(List<E> builder) {
        return CollectionsKt.build(builder);
    }

    /** collectionSizeOrDefault */
    public static int t(Iterable<?> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    /** firstOrNull */
    public static <T> T W(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** firstOrNull */
    public static <T> T Y(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** drop */
    public static <T> List<T> P(Iterable<? extends T> items, int n) {
        return CollectionsKt.drop(items, n);
    }

    /** asSequence */
    public static <T> Sequence<T> M(Iterable<? extends T> items) {
        return CollectionsKt.asSequence(items);
    }

    /** chunked */
    public static <T> List<List<T>> N(Iterable<? extends T> items, int size) {
        return CollectionsKt.chunked(items, size);
    }

    /** sortedWith */
    public static <T> List<T> v0(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    /** joinToString$default */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> String g0(Iterable<? extends T> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
            int limit, CharSequence truncated, Function1 transform, int mask, Object unused) {
        return CollectionsKt.joinToString(items,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }

    /** listOf(vararg elements) */
    @SafeVarargs
    public static <T> List<T> o(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    /** listOf(vararg) */
    @SafeVarargs
    public static <T> List<T> m(T... items) {
        return CollectionsKt.listOf(items);
    }

    /** getOrNull */
    public static <T> T Z(List<? extends T> list, int index) {
        return CollectionsKt.getOrNull(list, index);
    }
}
