/*
 * Function object that PlainOps passes to Result.utils.combine for ADD; it adds two Numbers with
 * Number.plus.
 */
package app.limit;

import kotlin.jvm.functions.Function2;
import internal.LambdaBase;

final class PlainAddFn extends LambdaBase<Number> implements Function2<Number, Number, Number> {
   public static final PlainAddFn INSTANCE = new PlainAddFn();

   PlainAddFn() {
      super(2);
   }

   @Override
   public final Number invoke(Number a, Number b) {
      return a.plus(b);
   }
}
