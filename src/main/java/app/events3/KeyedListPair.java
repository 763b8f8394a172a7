/*
 * Pairs an enriched list with the property key it came from, so the enricher can put the list back
 * under that key; one instance is built per list entry.
 */
package app.events3;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import em.Lambda;

import java.util.List;

import kotlin.Pair;

final class KeyedListPair extends Lambda<Pair<? extends String, ? extends List<Object>>> implements Function1<List<Object>, Pair<? extends String, ? extends List<Object>>> {
   final String key;

   KeyedListPair(String key) {
      super(1);
      this.key = key;
   }

   @Override
   public final Pair<String, List<Object>> invoke(List<Object> it) {
      Intrinsics.checkNotNullParameter(it, "it");
      return new Pair<>(this.key, it);
   }
}
