/*
 * Encodes rows into a count-limited map of inner bindings keyed by time, and decodes that map into
 * a list of inner states. toQueryState files the inner evaluator's binding under a key computed
 * from the row's time. evaluate visits the keys in sorted order and decodes each stored binding
 * with the folder evaluator, producing one list element per key.
 */
package app.query;

import java.util.ArrayList;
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
public final class ListMapQuery implements MonoidEvaluator { 
    final QueryOps self;
    /**
     * Capacity handed to the CountLimit that holds the per-row entries.
     */
    final Number size;
    /**
     * Multiplier applied to the row time to form the entry key; takeLast passes -1.
     */
    final Number limit;
    final MonoidalEvaluator folder;
    final MonoidalEvaluator inner;
    public ListMapQuery(MonoidalEvaluator s, QueryOps self, Number limit, Number size, MonoidalEvaluator folder) {
      this.inner = s;
      this.self = self;
      this.limit = limit;
      this.size = size;
      this.folder = folder;
    }

    @Override
    public Binding toQueryState(Row c, StateHolder m) {
      Binding eVal = inner.getEvaluator().toQueryState(c, m);
      // The time is read before eVal is checked, so every row reaching this method needs a numeric
      // time or the read throws. The cast truncates the time first, then multiplies: time 30.7
      // with limit -1 gives key -30.
      long nth = (long) QueryOps.accessCoercePrimitiveDouble(self, c.get(QueryOps.accessTimeKey(self))) * limit.intValue();
      CommandGroup group;
      return eVal != null ? new Binding(
              new CommandGroup((group = (CommandGroup) eVal.result().value()) != null ? group.arguments() : null,
                      new Arguments.ArrayNode(
                              new Limit.CountLimit<>(size.intValue(), null,
                                      MapsKt.mapOf(
                                              TuplesKt.to(new app.limit.Number.IntNumber(nth),
                                                      eVal.stripped())))),
                      null))
              : null;
    }

    @Override
    public Object evaluate(Binding c, StateHolder m) {
        List list;
        if (c != null) {
          Limit.CountLimit countLimit = c.countLimit();
          list = null;
          Map map = countLimit != null ? countLimit.getGroup() : null;
          if (map != null) {
            Set keys = map.keySet();
            if (keys != null) {
              // Keys are visited in their natural sorted order, so the list follows the sorted
              // keys and not the order the rows arrived in.
              Iterable ordered = CollectionsKt.sorted(keys);
              if (ordered != null) {
                List mapped = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ordered, 10));
                for (app.limit.Number.IntNumber x : (Iterable<app.limit.Number.IntNumber>) ordered) {
                  MonoidEvaluator evaluator = folder.getEvaluator();
                  Binding binding = (Binding) map.get(x);
                  Binding bound;
                  if (binding != null) {
                    // Each stored entry is rebound to the arguments of the outer binding's command
                    // group, not to its own.
                    CommandGroup group = (CommandGroup) c.result().value();
                    bound = binding.bindTo(group != null ? group.arguments() : null);
                  } else {
                    bound = null;
                  }
                  mapped.add(evaluator.evaluate(bound, m));
                }
                list = mapped;
              }
            }
          }
          if (list != null) {
            return list;
          }
        }
      // No binding, no CountLimit or no group map decodes to an empty list.
      return CollectionsKt.emptyList();
    }
}
