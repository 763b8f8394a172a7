/*
 * Adapter that runs a raw two-argument combiner and wraps its output in Result.Value; this is how
 * ResultUtils.combine turns value functions into result functions.
 */
package app.limit;

import kotlin.jvm.functions.Function2;
import internal.LambdaBase;

final class ValueCombiner extends LambdaBase implements Function2 {
   final Function2 combiner;

   ValueCombiner(Function2 combiner) {
      super(2);
      this.combiner = combiner;
   }

   @Override
   public final Result invoke(Object a, Object b) {
      return new Result.Value<>(this.combiner.invoke(a, b));
   }
}
