/*
 * Builds the four Limit variants. The groups map comes first in every factory, while the
 * constructors take n, limit or key before the map.
 */
package app.limit;

public final class LimitFactory {
    public static final <K> Limit<K> unbounded(java.util.Map<K, Binding> groups) {
        return new Limit.Unbounded<>(groups);
    }

    public static final <K extends java.lang.Comparable<? super K>> Limit<K> windowed(java.util.Map<K, Binding> groups, K key) {
        return new Limit.Windowed<>(key, groups);
    }

    public static final <K extends java.lang.Comparable<? super K>> Limit<K> countLimit(java.util.Map<K, Binding> groups, int n, K limit) {
        return new Limit.CountLimit<>(n, limit, groups);
    }

    public static final <K extends java.lang.Comparable<? super K>> Limit<K> uniqueLimit(java.util.Map<K, Binding> groups, int n, K limit) {
        return new Limit.UniqueLimit<>(n, limit, groups);
    }
}
