/*
 * Map monoid whose identity is the map given at construction. combine hands both maps to
 * MapMerge.mergeMaps. histogramOf builds it with an empty map.
 */
package app.query;

import java.util.Map;

/** Merges two maps. */
@SuppressWarnings("unchecked")
public final class MapMergeMonoid<K, M> implements Monoid<Map<K, M>> {
    public MapMergeMonoid(Map<K, M> identity) {
        this.identity = identity;
    }
    private final Object identity;
    @Override
    public Map<K, M> empty() {
        return (Map<K, M>) identity;
    }
    @Override
    public Map<K, M> combine(Map<K, M> l, Map<K, M> r) {
        return (Map<K, M>) MapMerge.mergeMaps(l, r);
    }
}
