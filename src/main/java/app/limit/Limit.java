/*
 * Models a map of ordered keys to Binding values under a rule that decides which keys survive.
 * Unbounded keeps every key, and its advance rebuilds the map with each binding advanced and
 * finished ones dropped. Windowed, CountLimit and UniqueLimit have an identity advance; their trim
 * computes a cutoff key and keeps only keys at or above it. Every trim returns a new instance
 * rather than changing the map it holds. LimitKt holds the shared filter and transform helpers.
 */
package app.limit;

import kotlin.sequences.SequencesKt;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface Limit<K> {

    /**
     * Unbounded returns a new instance built through UnboundedAdvance; the three other variants
     * return this same instance.
     */
    Limit<K> advance();

    boolean isEmpty();

    /**
     * Unbounded returns itself. The other variants drop keys below their cutoff, inclusive of the
     * cutoff key itself.
     */
    Limit<K> trim();

    /**
     * Keeps the n largest keys. The limit field is the cutoff carried from earlier trims, and null
     * means none has been set yet.
     */
    public final class CountLimit<K extends Comparable<? super K>> implements Limit<K> {

        private final Map<K, Binding> group;
        private final K limit;
        private final int n;

        public CountLimit(int n, K limit, Map<K, Binding> map) {
            this.n = n;
            this.limit = limit;
            this.group = map;
        }

        @Override
        public Limit<K> advance() {
            return LimitKt.identity(this);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof CountLimit)) {
                return false;
            }
            CountLimit countLimit = (CountLimit) obj;
            return this.n == countLimit.n && kotlin.jvm.internal.Intrinsics.areEqual(this.limit, countLimit.limit) && kotlin.jvm.internal.Intrinsics.areEqual(this.group, countLimit.group);
        }

        public final Map<K, Binding> getGroup() {
            return this.group;
        }

        public final K getLimit() {
            return this.limit;
        }

        public final int getN() {
            return this.n;
        }

        /**
         * Returns the same value as getN.
         */
        public final int getCount() {
            return this.n;
        }

        /**
         * Keeps only the keys of map that compare at or above key; a null key leaves the map
         * untouched.
         */
        public <Key extends Comparable<? super Key>, V> Map<Key, V> filterFrom(Key key, Map<Key, ? extends V> map) {
            return LimitKt.filterAboveKey(this, key, map);
        }

        public int hashCode() {
            int hash = this.n * 31;
            K limit = this.limit;
            // Combines the same three fields that equals compares. A null limit contributes 0.
            return ((hash + (limit == null ? 0 : limit.hashCode())) * 31) + this.group.hashCode();
        }

        @Override
        public boolean isEmpty() {
            // A non-null limit makes the instance count as non-empty even when group has no
            // entries.
            return this.limit == null && this.group.isEmpty();
        }

        public String toString() {
            return "CountLimit(n=" + this.n + ", limit=" + this.limit + ", group=" + this.group + ")";
        }

        @Override
        public Limit<K> trim() {
            int size = this.group.size();
            Comparable nthLargestKey = null;
            // The index is only computed when there are at least n entries. For example, 5 keys
            // with n = 2 give index 3, the second largest key. An n of 0 makes the index equal to
            // size, which elementAt rejects with IndexOutOfBoundsException, so n must be at least
            // 1.
            Integer index = size >= this.n ? Integer.valueOf(this.group.size() - this.n) : null;
            if (this.group.size() >= this.n) {
                // keys sorted ascending; the element at size - n is the n-th largest key
                nthLargestKey = (Comparable) SequencesKt.elementAt(SequencesKt.sortedWith(SequencesKt.map(kotlin.collections.MapsKt.asSequence(this.group), EntryKeySelector.INSTANCE), new NaturalOrderComparator<>()),
                        index.intValue());
            }

            // The candidate from this trim is passed together with the stored limit to
            // ListOrdering.maxOrNull. When the group has fewer than n entries, the candidate is
            // null.
            K newLimit = (K) ListOrdering.maxOrNull((K) nthLargestKey, this.limit);
            // When newLimit is null, filterFrom returns group itself, so the new instance shares
            // that map.
            return new CountLimit<>(this.n, newLimit, filterFrom(newLimit, this.group));
        }
    }

    /**
     * Walks the keys from the largest down. It collects the inner group keys of each binding that
     * yields an Unbounded, and stops once n distinct inner keys have been seen. The key where it
     * stops becomes the cutoff.
     */
    public final class UniqueLimit<K extends Comparable<? super K>> implements Limit<K> {

        private final Map<K, Binding> group;
        private final K limit;
        private final int n;

        public UniqueLimit(int n, K limit, Map<K, Binding> map) {
            this.n = n;
            this.limit = limit;
            this.group = map;
        }

        @Override
        public Limit<K> advance() {
            return LimitKt.identity(this);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof UniqueLimit)) {
                return false;
            }
            UniqueLimit uniqueLimit = (UniqueLimit) obj;
            return this.n == uniqueLimit.n && kotlin.jvm.internal.Intrinsics.areEqual(this.limit, uniqueLimit.limit) && kotlin.jvm.internal.Intrinsics.areEqual(this.group, uniqueLimit.group);
        }

        public final Map<K, Binding> getGroup() {
            return this.group;
        }

        public final K getLimit() {
            return this.limit;
        }

        public final int getN() {
            return this.n;
        }

        public final int getCount() {
            return this.n;
        }

        public <Key extends Comparable<? super Key>, V> Map<Key, V> filterFrom(Key key, Map<Key, ? extends V> map) {
            return LimitKt.filterAboveKey(this, key, map);
        }

        public int hashCode() {
            int hash = this.n * 31;
            K limit = this.limit;
            return ((hash + (limit == null ? 0 : limit.hashCode())) * 31) + this.group.hashCode();
        }

        @Override
        public boolean isEmpty() {
            return this.limit == null && this.group.isEmpty();
        }

        public String toString() {
            return "UniqueLimit(n=" + this.n + ", limit=" + this.limit + ", group=" + this.group + ")";
        }

        @Override
        public Limit<K> trim() {
            // walk keys from the largest down until n unique inner keys have been seen
            List sortedPairs = kotlin.collections.CollectionsKt.sortedWith(kotlin.collections.MapsKt.toList(this.group), new PairKeyComparator<>());
            // The set deduplicates inner keys, so an inner key repeated by a smaller outer key
            // does not advance the count.
            Set linkedHashSet = new LinkedHashSet();
            kotlin.Pair pair = (kotlin.Pair) kotlin.collections.CollectionsKt.firstOrNull(sortedPairs);
            // The starting cutoff is the largest key, or null when the group is empty. It stays
            // the largest key if no binding yields an Unbounded.
            Comparable comparable = pair != null ? (Comparable) pair.getFirst() : null;
            Iterator it = sortedPairs.iterator();
            while (it.hasNext()) {
                kotlin.Pair pair2 = (kotlin.Pair) it.next();
                Comparable comparable2 = (Comparable) pair2.getFirst();
                Binding binding = (Binding) pair2.getSecond();
                if (!(binding instanceof Binding)) {
                    binding = null;
                }
                Unbounded unbounded = binding != null ? binding.asUnbounded() : null;

                // A binding with no Unbounded view is skipped without moving the cutoff.
                if (unbounded == null) {
                    continue;
                }
                linkedHashSet.addAll(unbounded.getGroups().keySet());
                comparable = comparable2;
                // Example with n = 3 and keys 9, 7, 4 holding inner keys {a,b}, {b} and {c}. After
                // key 9 the set has 2 members and the cutoff is 9. Key 7 adds nothing and moves
                // the cutoff to 7. Key 4 makes 3 members, moves the cutoff to 4 and stops the
                // walk.
                if (linkedHashSet.size() >= this.n) {
                    break;
                }
            }

            // If n is never reached, the cutoff is the smallest key that yielded an Unbounded.
            K newLimit = (K) ListOrdering.maxOrNull((K) comparable, this.limit);
            return new UniqueLimit<>(this.n, newLimit, filterFrom(newLimit, this.group));
        }
    }

    /**
     * Has no cutoff, so every key stays until advance drops its finished binding.
     */
    public final class Unbounded<K> implements Limit<K> {

        private final Map<K, Binding> groups;

        public Unbounded(Map<K, Binding> map) {
            this.groups = map;
        }

        @Override
        public Limit<K> advance() {
            // Each binding is replaced by its advanced form. Finished bindings map to null and are
            // left out of the new map.
            return transformed(UnboundedAdvance.INSTANCE);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Unbounded)) {
                return false;
            }
            return kotlin.jvm.internal.Intrinsics.areEqual(this.groups, ((Unbounded) obj).groups);
        }

        public final Map<K, Binding> getGroups() {
            return this.groups;
        }

        public int hashCode() {
            return this.groups.hashCode();
        }

        @Override
        public boolean isEmpty() {
            return this.groups.isEmpty();
        }

        public String toString() {
            return "Unbounded(value=" + this.groups + ")";
        }

        @Override
        public Limit<K> trim() {
            return this;
        }

        public Map<K, Binding> transformGroupMap(Map<K, Binding> map, dm.l_2<? super Binding, Binding> function1) {
            return LimitKt.transformGroups(this, map, function1);
        }

        /**
         * Builds a new instance, so the map held by this instance is not changed.
         */
        public final Unbounded<K> transformed(dm.l_2<? super Binding, Binding> function1) {
            return new Unbounded<>(transformGroupMap(this.groups, function1));
        }
    }

    /**
     * Uses a fixed cutoff key that trim never moves.
     */
    public final class Windowed<K extends Comparable<? super K>> implements Limit<K> {

        private final Map<K, Binding> group;
        private final K key;

        public Windowed(K key, Map<K, Binding> map) {
            this.key = key;
            this.group = map;
        }

        @Override
        public Limit<K> advance() {
            return LimitKt.identity(this);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Windowed)) {
                return false;
            }
            Windowed windowed = (Windowed) obj;
            return kotlin.jvm.internal.Intrinsics.areEqual(this.key, windowed.key) && kotlin.jvm.internal.Intrinsics.areEqual(this.group, windowed.group);
        }

        public final Map<K, Binding> getGroup() {
            return this.group;
        }

        public final K getKey() {
            return this.key;
        }

        public <Key extends Comparable<? super Key>, V> Map<Key, V> filterFrom(Key key, Map<Key, ? extends V> map) {
            return LimitKt.filterAboveKey(this, key, map);
        }

        public int hashCode() {
            K key = this.key;
            return ((key == null ? 0 : key.hashCode()) * 31) + this.group.hashCode();
        }

        @Override
        public boolean isEmpty() {
            // As in CountLimit, a non-null key counts as non-empty even when the group is empty.
            return this.key == null && this.group.isEmpty();
        }

        public String toString() {
            return "Windowed(key=" + this.key + ", group=" + this.group + ")";
        }

        @Override
        public Limit<K> trim() {
            K key = this.key;
            // Example: key 10 with keys 5, 10 and 12 keeps 10 and 12. A null key returns this
            // unchanged.
            return key == null ? this : new Windowed<>(key, filterFrom(key, this.group));
        }
    }

    final class LimitKt {
        /**
         * Shared by the three bounded variants. The limit argument does not affect the result.
         */
        public static <K, Key extends Comparable<? super Key>, V> Map<Key, V> filterAboveKey(Limit<K> limit, Key key, Map<Key, ? extends V> map) {
            if (key != null) {
                // The capacity equals the source size with load factor 1.0, so the copy never
                // needs to resize.
                HashMap mapHashMap = new HashMap(map.size(), 1.0f);
                for (Map.Entry<Key, ? extends V> entry : map.entrySet()) {
                    // The comparison is inclusive. A null key in the map would throw
                    // NullPointerException here.
                    if (entry.getKey().compareTo(key) >= 0) {
                        mapHashMap.put(entry.getKey(), entry.getValue());
                    }
                }
                map = mapHashMap;
            }
            // With a null key, the caller gets back the same map instance, not a copy.
            return (Map<Key, V>) map;
        }

        public static <K> Limit<K> identity(Limit<K> limit) {
            return limit;
        }

        /**
         * Builds a new HashMap that has the same keys but the transformed bindings.
         */
        public static <K> Map<K, Binding> transformGroups(Limit<K> limit, Map<K, Binding> map, dm.l_2<? super Binding, Binding> function1) {
            HashMap map2 = new HashMap(map.size(), 1.0f);
            final class GroupConsumer extends em.t_2 implements dm.p_2 {
                GroupConsumer() {
                    super(2);
                }

                public final void transformAndPut(K key, Binding binding) {
                    Binding transformed = function1.invoke(binding);
                    // A null result means the key is left out, which is how finished bindings are
                    // dropped.
                    if (transformed != null) {
                        map2.put(key, transformed);
                    }
                }

                @Override
                public Object invoke(Object obj, Object obj2) {
                    transformAndPut((K) obj, (Binding) obj2);
                    return kotlin.Unit.INSTANCE;
                }
            }

            dm.p_2 groupConsumer = new GroupConsumer();
            // Each entry of the source map is handed to the consumer together with its key.
            map.forEach((key, value) -> invokeConsumer(groupConsumer, key, value));

            return map2;
        }

        private static void invokeConsumer(dm.p_2 consumer, Object key, Object value) {
            consumer.t0(key, value);
        }
    }
}
