/*
 * Encodes rows into time-bucketed bindings and decodes them into a TimeWindowState. toQueryState
 * computes a window start and a bucket from the StateHolder's timestamp and the row's time, then
 * files the inner binding under that bucket. evaluate skips buckets below a cutoff computed from
 * the current timestamp. It decodes each remaining bucket with the folder evaluator and returns
 * the states with the stored start.
 */
package app.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import vk.Row;
import app.limit.Binding;
import app.limit.CommandGroup;
import app.limit.Limit;
import app.limit.Arguments;

@SuppressWarnings("unchecked")
public final class TimeWindowQuery implements MonoidEvaluator {
    /**
     * inner encodes rows and folder decodes buckets; slidingWindow passes the same query for both.
     */
    final MonoidalEvaluator inner;
    final QueryOps self;
    /**
     * interval and buckets set the start and bucket for new rows, while windowInterval and
     * windowBuckets set the cutoff in evaluate; slidingWindow passes equal pairs.
     */
    final Number interval;
    final double buckets;
    final Number windowInterval;
    final double windowBuckets;
    final MonoidalEvaluator folder;

    @Override
    public Object evaluate(Binding c, StateHolder m) {
        Long start = null;
        // Without a Windowed limit the bucket map is empty and the start stays null, which
        // TimeWindowMerge replaces with the other side's start.
        Limit.Windowed window = c != null ? c.windowLimit() : null;
        Map map;
        if (window == null || (map = window.getGroup()) == null) {
            map = MapsKt.emptyMap();
        }
        // A null StateHolder counts as timestamp 0.
        long now = m != null ? m.getTimestamp() : 0L;
        // The cutoff is floor((now - windowInterval) / windowBuckets). With now 120000,
        // windowInterval 60000 and windowBuckets 6 it is 10000, and buckets keyed below it are
        // skipped.
        long oldest = QueryOps.accessFloorDivide(windowBuckets, now - windowInterval.longValue());
        if (window != null) {
            app.limit.Number.IntNumber startKey = (app.limit.Number.IntNumber) window.getKey();
            if (startKey != null) {
                start = startKey.getNumber();
            }
        }
        List recent = new ArrayList<>();
        for (Object entry : map.entrySet()) {
            if (((app.limit.Number.IntNumber) ((Map.Entry) entry).getKey()).getNumber().longValue() >= oldest) {
                recent.add(entry);
            }
        }
        List parts = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(recent, 10));
        for (Map.Entry entry : (List<Map.Entry>) recent) {
            // Each kept bucket becomes a one-entry map from its long key to the decoded state, and
            // these maps are then merged into one LinkedHashMap in iteration order.
            parts.add(MapsKt.mapOf(TuplesKt.to(((app.limit.Number.IntNumber) entry.getKey()).getNumber(),
                    folder.getEvaluator().evaluate((Binding) entry.getValue(), m))));
        }
        Map values = new LinkedHashMap<>();
        Iterator iterator = parts.iterator();
        while (iterator.hasNext()) {
            values.putAll((Map) iterator.next());
        }
        return new QueryOps.TimeWindowState(start, values);
    }

    @Override
    public Binding toQueryState(Row c, StateHolder m) {
        Binding eVal = inner.getEvaluator().toQueryState(c, m);
        Binding result = null;
        if (eVal != null) {
            // The row must carry a numeric time or the read throws, and m must be non-null because
            // its timestamp is read next.
            long time = (long) QueryOps.accessCoercePrimitiveDouble(self, c.get(QueryOps.accessTimeKey(self)));
            // Start is floor((timestamp - interval) / buckets) and the bucket is floor(rowTime /
            // buckets). With interval 60000, buckets 6, timestamp 120000 and row time 90000 these
            // are 10000 and 15000.
            QueryOps.TimeWindowState window = QueryOps.accessTimeWindowOf(interval, buckets, m.getTimestamp(), time, eVal);
            CommandGroup group = (CommandGroup) eVal.result().value();
            List arguments = group != null ? group.arguments() : null;
            Number start = window.getStart();
            app.limit.Number.IntNumber startKey;
            if (start != null) {
                startKey = new app.limit.Number.IntNumber(start.longValue());
            } else {
                startKey = null;
            }
            Map values = window.getValues();
            Collection pairs = new ArrayList<>(values.size());
            // The window holds just the one bucket, whose binding is stripped before it is stored.
            for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                pairs.add(TuplesKt.to(new app.limit.Number.IntNumber(((Number) entry.getKey()).longValue()),
                        ((Binding) entry.getValue()).stripped()));
            }
            Map grouped = MapsKt.toMap(pairs);
            // The result keeps the inner command group's arguments and wraps the bucket map in a
            // Windowed limit keyed by the start.
            result = new Binding(new CommandGroup(arguments, new Arguments.ArrayNode(new Limit.Windowed<>(startKey, grouped)), null));
        }
        return result;
    }

    public TimeWindowQuery(MonoidalEvaluator inner, QueryOps self, Number interval, double buckets,
                           Number windowInterval, double windowBuckets, MonoidalEvaluator folder) {
        this.inner = inner;
        this.self = self;
        this.interval = interval;
        this.buckets = buckets;
        this.windowInterval = windowInterval;
        this.windowBuckets = windowBuckets;
        this.folder = folder;
    }
}
