/*
 * Two-argument function object that ErrorOps uses for ADD; it merges two numbers through
 * MathOps.concat and casts the outcome to Number.
 */
package app.limit;

import comparisons.MathOps;
import kotlin.jvm.functions.Function2;
import internal.LambdaBase;

final class ErrorAddFn extends LambdaBase<Number> implements Function2<Number, Number, Number> {
   public static final ErrorAddFn INSTANCE = new ErrorAddFn();

   ErrorAddFn() {
      super(2);
   }

   @Override
   public final Number invoke(Number a, Number b) {
      return (Number)MathOps.concat(a, b);
   }
}
