// Adapter: R8's minified name for kotlin.comparisons.ComparisonsKt (e = compareValues, l = maxOf).
package vl;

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
}
