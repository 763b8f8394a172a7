package app.events3;

import kotlin.jvm.functions.Function1;

import em.Lambda;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;

import kotlin.NoWhenBranchMatchedException;

import tuple.d_2;
import tuple.e_2;
import tuple.f_2;
import tuple.h_2;

import kotlin.Pair;

// Emits the key with the extracted value, or completes empty when nothing was extracted.
final class ResultToPairMapper extends Lambda implements Function1<Object, MaybeSource<? extends Pair<? extends String, ? extends Object>>> {
   final Function1 extractor;
   final String key;

   ResultToPairMapper(Function1 extractor, String key) {
      super(1);
      this.extractor = extractor;
      this.key = key;
   }

   @Override
   public final MaybeSource<? extends Pair<String, Object>> invoke(Object info) {
      e_2 extracted = f_2.c(this.extractor.invoke(info));
      String k = this.key;
      Maybe result;
      if (extracted instanceof d_2) {
         result = Maybe.g();
      } else {
         // The extracted result has exactly two expected forms; any other form throws
         // NoWhenBranchMatchedException rather than being dropped silently.
         if (!(extracted instanceof h_2)) {
            throw new NoWhenBranchMatchedException();
         }

         Object v = ((h_2) extracted).h();
         // An empty list is still emitted as a value; only the absent form drops the key.
         result = Maybe.just(new Pair<>(k, v));
      }

      return result;
   }
}
