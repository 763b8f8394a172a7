// Adapter: R8's minified name for kotlin.collections.MapsKt (w = asSequence, x = toList).
package tl;

import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.sequences.Sequence;

public final class n0_2 {
    private n0_2() {
    }

    public static <K, V> Sequence<Map.Entry<K, V>> w(Map<? extends K, ? extends V> map) {
        return MapsKt.asSequence((Map<K, V>) map);
    }

    public static <K, V> List<Pair<K, V>> x(Map<? extends K, ? extends V> map) {
        return MapsKt.toList(map);
    }
}
