/*
 * Pairs an enriched nested map with the property key it came from, so the enricher can store it
 * under that key; one instance is built per nested entry.
 */
package app.events3;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import java.util.Map;

import kotlin.Pair;

final class KeyedMapPair extends Lambda<Pair<? extends String, ? extends Map<String, Object>>> implements Function1<Map<String, Object>, Pair<? extends String, ? extends Map<String, Object>>> {
   final String key;

   KeyedMapPair(String key) {
      super(1);
      this.key = key;
   }

   @Override
   public final Pair<String, Map<String, Object>> invoke(Map<String, Object> it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return new Pair<>(this.key, it);
   }
}
