/*
 * Encodes and decodes rows for a query grouped by session or view. toQueryState keeps only rows
 * whose key field matches the key taken from the StateHolder, and files the inner binding under
 * that key and a time bucket. evaluate pulls back, from every bucket, the binding stored under the
 * current key. It decodes each with the folder evaluator and folds them with the folder's monoid
 * into a SessionViewState tagged with that key.
 */
package app.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import vk.Row;
import app.limit.Binding;
import app.limit.CommandGroup;
import app.limit.Limit;
import app.limit.Arguments;

@SuppressWarnings("unchecked")
public final class GroupedSumQuery implements MonoidEvaluator {
    final QueryOps self;
    public GroupedSumQuery(QueryOps self, List keys, Function1 l, MonoidalEvaluator l2, int divisor, MonoidalEvaluator folder, Function1 l1) {
        this.self = self;
        this.keys = keys;
        this.keyFn = l;
        this.inner = l2;
        this.divisor = divisor;
        this.folder = folder;
        this.stateKeyFn = l1;
    }
    final Function1 keyFn;
    final List keys;
    final MonoidalEvaluator inner;
    final int divisor;
    final MonoidalEvaluator folder;
    final Function1 stateKeyFn;

    @Override
    public Binding toQueryState(Row c, StateHolder m) {
        // Row key read from the configured field path, such as session_id; null when the row lacks
        // it.
        String key = QueryOps.accessAsString(self, c.get(keys));
        String current = (String) this.keyFn.invoke(m);
        Binding result = null;
        // Rows of another session or view produce no binding. Two null keys count as equal, and
        // String.valueOf below then stores the entry under the text "null", which evaluate looks
        // up the same way.
        if (Intrinsics.areEqual(key, current)) {
            Binding eVal = inner.getEvaluator().toQueryState(c, m);
            if (eVal != null) {
                // Bucket index is the row time, truncated to a long, divided by divisor and
                // floored; with divisor 1,800,000 a time of 5,400,000 gives bucket 3.0. A row
                // without a numeric time makes the read throw IllegalArgumentException.
                double nth = Math.floor((double) (long) QueryOps.accessCoercePrimitiveDouble(self, c.get(QueryOps.accessTimeKey(self))) / divisor);
                CommandGroup group;
                // The new binding keeps the arguments of the inner binding's command group and
                // nests the stripped inner binding first under the bucket number, then under the
                // current key.
                result = new Binding(new CommandGroup((group = (CommandGroup) eVal.result().value()) != null ? group.arguments() : null,
                        new Arguments.ArrayNode(new Limit.UniqueLimit<>(1, null,
                                MapsKt.mapOf(TuplesKt.to(new app.limit.Number.FloatNumber(nth),
                                        new Binding(MapsKt.mapOf(TuplesKt.to(String.valueOf(current), eVal.stripped()))))))),
                        null));
            }
        }
        return result;
    }

    @Override
    public Object evaluate(Binding c, StateHolder m) {
        QueryOps.SessionViewState state;
        if (m != null) {
            Limit.UniqueLimit cc;
            // Without a StateHolder, or without a UniqueLimit in the binding, control falls
            // through to an empty state with a null key.
            if (c != null && (cc = c.uniqueLimit()) != null) {
                String k = (String) stateKeyFn.invoke(m);
                Map res = cc.getGroup();
                Collection found = new ArrayList<>(res.size());
                for (Map.Entry el : (Set<Map.Entry>) res.entrySet()) {
                    Limit.Unbounded unbounded = ((Binding) el.getValue()).unbounded();
                    Map groups;
                    Binding binding;
                    // A bucket with no group map, or no entry for the current key, adds null,
                    // which filterNotNull then drops.
                    if (unbounded != null && (groups = unbounded.getGroups()) != null) {
                        binding = (Binding) groups.get(String.valueOf(k));
                    } else {
                        binding = null;
                    }
                    found.add(binding);
                }
                Iterable filtered = CollectionsKt.filterNotNull(found);
                List mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(filtered, 10));
                for (Binding x : (Iterable<Binding>) filtered) {
                    MonoidEvaluator evaluator = folder.getEvaluator();
                    CommandGroup group = (CommandGroup) x.result().value();
                    // Each binding is rebound to its own command group's arguments before the
                    // folder decodes it.
                    mapped.add(evaluator.evaluate(x.bindTo(group != null ? group.arguments() : null), m));
                }
                // Bucket states are folded in order from the folder's empty value; with no
                // matching bucket the sum stays empty but still carries key k.
                Object sum = folder.getMonoid().empty();
                for (Object v : mapped) {
                    sum = folder.getMonoid().combine(sum, v);
                }
                state = new QueryOps.SessionViewState(k, sum);
            } else {
                state = null;
            }
            if (state != null) {
                return state;
            }
        }
        return new QueryOps.SessionViewState(null, folder.getMonoid().empty());
    }
}
