// Adapter: R8's minified name for kotlin.collections.MapsKt (e = mapCapacity, c = createMapBuilder, b = build, q = toMap).
package app.collections;

import java.util.Map;
import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class n0_2 {
    private n0_2() {
    }

    public static int e(int expectedSize) {
        return MapsKt.mapCapacity(expectedSize);
    }

    public static <K, V> Map<K, V> c() {
        return MapsKt.createMapBuilder();
    }

    public static <K, V> Map<K, V> b(Map<K, V> builder) {
        return MapsKt.build(builder);
    }

    public static <K, V> Map<K, V> q(Iterable<? extends Pair<? extends K, ? extends V>> pairs) {
        return MapsKt.toMap(pairs);
    }
}
