/*
 * Two-argument function object that ErrorOps uses for MUL; like the ADD one, it merges through
 * MathOps.concat rather than multiplying.
 */
package app.limit;

import comparisons.MathOps;
import kotlin.jvm.functions.Function2;
import internal.LambdaBase;

final class ErrorMulFn extends LambdaBase<Number> implements Function2<Number, Number, Number> {
   public static final ErrorMulFn INSTANCE = new ErrorMulFn();

   ErrorMulFn() {
      super(2);
   }

   @Override
   public final Number invoke(Number a, Number b) {
      return (Number)MathOps.concat(a, b);
   }
}
