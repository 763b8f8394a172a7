// Adapter: R8's minified name for kotlin.sequences.SequencesKt (w = map, z = sortedWith, l = elementAt, x = mapNotNull, y = minOrNull).
package lm;

import java.util.Comparator;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

public final class k_2 {
    private k_2() {
    }

    public static <T, R> Sequence<R> w(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transform) {
        return SequencesKt.map(sequence, transform);
    }

    public static <T> Sequence<T> z(Sequence<? extends T> sequence, Comparator<? super T> comparator) {
        return SequencesKt.sortedWith(sequence, comparator);
    }

    public static <T> T l(Sequence<? extends T> sequence, int index) {
        return SequencesKt.elementAt(sequence, index);
    }

    public static <T, R> Sequence<R> x(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transform) {
        return SequencesKt.mapNotNull(sequence, transform);
    }

    public static <T extends Comparable<? super T>> T y(Sequence<? extends T> sequence) {
        return SequencesKt.minOrNull(sequence);
    }
}
