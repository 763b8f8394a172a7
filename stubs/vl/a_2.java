// Adapter: R8's minified name for kotlin.comparisons.ComparisonsKt (e = compareValues, l = maxOf, g = naturalOrder, h = nullsLast).
package vl;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class a_2 {
    private a_2() {
    }

    public static <T extends Comparable<?>> int e(T a, T b) {
        return ComparisonsKt.compareValues(a, b);
    }

    public static <T extends Comparable<? super T>> T l(T a, T b) {
        return ComparisonsKt.maxOf(a, b);
    }

    /** Unbounded here so that Kotlin callers infer T from the expected comparator type. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static <T> Comparator<T> g() {
        return (Comparator) ComparisonsKt.naturalOrder();
    }

    public static <T> Comparator<T> h(Comparator<? super T> comparator) {
        return ComparisonsKt.nullsLast(comparator);
    }
}
