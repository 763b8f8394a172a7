/*
 * Collector step for the enricher's collectInto: writes each (key, value) pair into the target
 * map, where a later pair with the same key would replace the earlier value.
 */
package app.events3;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import java.util.Map;

import kotlin.Pair;
import kotlin.Unit;

final class MapEntryMerger extends Lambda implements Function2 {
   public static final MapEntryMerger INSTANCE = new MapEntryMerger();

   MapEntryMerger() {
      super(2);
   }

   public final void putPair(Map<String, Object> map, Pair<String, ? extends Object> pair) {
      Intrinsics.checkNotNullExpressionValue(map, "map");
      map.put(pair.getFirst(), pair.getSecond());
   }

   @Override
   public Object invoke(Object map, Object pair) {
      this.putPair((Map) map, (Pair) pair);
      return Unit.INSTANCE;
   }
}
