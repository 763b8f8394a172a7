/*
 * Turns a fetched source object into at most one (key, value) pair for the enricher's withKey
 * step. The extractor's result is wrapped with Option.fromNullable, so null becomes None and an
 * empty Maybe, which drops the property key. Any non-null value, including an empty list, is
 * emitted under the key.
 */
package app.events3;

import kotlin.jvm.functions.Function1;

import em.Lambda;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import kotlin.NoWhenBranchMatchedException;

import arrow.core.None;
import arrow.core.Option;
import arrow.core.Some;

import kotlin.Pair;

// Emits the key with the extracted value, or completes empty when nothing was extracted.
final class ResultToPairMapper extends Lambda<MaybeSource<? extends Pair<? extends String, ? extends Object>>> implements Function1<Object, MaybeSource<? extends Pair<? extends String, ? extends Object>>> {
   final Function1 extractor;
   final String key;

   ResultToPairMapper(Function1 extractor, String key) {
      super(1);
      this.extractor = extractor;
      this.key = key;
   }

   @Override
   public final MaybeSource<? extends Pair<String, Object>> invoke(Object info) {
      Option extracted = Option.fromNullable(this.extractor.invoke(info));
      String k = this.key;
      Maybe result;
      if (extracted instanceof None) {
         result = Maybe.empty();
      } else {
         // Option has only the None and Some cases, so this throw is reached only if neither
         // matches.
         if (!(extracted instanceof Some)) {
            throw new NoWhenBranchMatchedException();
         }

         Object v = ((Some) extracted).getValue();
         result = Maybe.just(new Pair<>(k, v));
      }

      return result;
   }
}
