/*
 * Function object that PlainOps passes to Result.utils.combine for MUL; it multiplies two Numbers
 * with Number.times.
 */
package app.limit;

import kotlin.jvm.functions.Function2;
import internal.LambdaBase;

final class PlainMulFn extends LambdaBase<Number> implements Function2<Number, Number, Number> {
   public static final PlainMulFn INSTANCE = new PlainMulFn();

   PlainMulFn() {
      super(2);
   }

   @Override
   public final Number invoke(Number a, Number b) {
      return a.times(b);
   }
}
