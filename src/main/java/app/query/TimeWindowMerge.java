/*
 * Monoid over time-bucketed states, used by slidingWindow. combine takes the later of the two
 * window starts and drops buckets below it from both sides. It merges buckets found on either side
 * with the inner monoid, leaving out any bucket whose merged value equals the inner empty value.
 */
package app.query;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.SetsKt;

@SuppressWarnings("unchecked")
public final class TimeWindowMerge<M, P> implements Monoid<QueryOps.TimeWindowState<M>> {
    public TimeWindowMerge(QueryOps.TimeWindowState<M> identity, MonoidalEvaluator<M, P> inner) {
        this.inner = inner;
        this.identity = identity;
    }
    final MonoidalEvaluator<M, P> inner;
    private final Object identity;
    @Override
    public QueryOps.TimeWindowState<M> empty() {
        return (QueryOps.TimeWindowState<M>) identity;
    }
    @Override
    public QueryOps.TimeWindowState<M> combine(QueryOps.TimeWindowState<M> l, QueryOps.TimeWindowState<M> r) {
        // With both starts null the start stays Long.MIN_VALUE and every bucket is kept; with one
        // null the other start is used; starts 5 and 7 give 7.
        Long start = Long.MIN_VALUE;
        if (l.getStart() != null || r.getStart() != null) {
            if (l.getStart() == null && r.getStart() != null) {
                start = r.getStart();
            }
            else if (l.getStart() != null && r.getStart() == null) {
                start = l.getStart();
            }
            else if (l.getStart() != null && r.getStart() != null) {
                start = Math.max(l.getStart().longValue(), r.getStart().longValue());
            }
        }
        // Keys are gathered in insertion order, left keys first and right-only keys after them.
        // With start 7, left keys 6 and 7 and right keys 7 and 8 give the keys 7 and 8.
        Set<Long> keysOldest = new LinkedHashSet<>();
        for (Number el : l.getValues().keySet()) {
            if (el.longValue() >= start) {
                keysOldest.add(el.longValue());
            }
        }
        Set<Long> keysLatest = new LinkedHashSet<>();
        for (Number el : r.getValues().keySet()) {
            if (el.longValue() >= start) {
                keysLatest.add(el.longValue());
            }
        }
        Iterable<Long> filtered = SetsKt.plus(keysOldest, keysLatest);
        Map<Long, M> mapped = new LinkedHashMap<>();
        for (Number k : filtered) {
            long key = k.longValue();
            Monoid<M> kv = inner.getMonoid();
            M mw = l.getValues().get(key);
            // A bucket missing on one side counts as that side's empty value.
            if (mw == null) mw = (M) inner.getMonoid().empty();
            M mv = r.getValues().get(key);
            if (mv == null) mv = (M) inner.getMonoid().empty();
            Object combinedM = kv.combine(mw, mv);
            // Buckets that combine to the empty value are dropped, so the map keeps no empty
            // entries.
            if (!Intrinsics.areEqual(combinedM, inner.getMonoid().empty())) {
                mapped.put(key, (M) combinedM);
            }
        }
        return new QueryOps.TimeWindowState<M>(start, mapped);
    }
}
