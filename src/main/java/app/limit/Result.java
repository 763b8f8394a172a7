/*
 * A three-way outcome type: Value carries a payload, NoValue marks absence, and ErrorValue carries
 * a message. ResultUtils builds results, merges two results with a combiner under rules that
 * change when the ops argument is FilterOps, and orders results. ResultFns holds the shared map
 * and value logic that each variant forwards to, so only a Value payload is ever transformed or
 * returned.
 */
package app.limit;

import comparisons.MathOps;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import java.util.Comparator;
import kotlin.NoWhenBranchMatchedException;

public interface Result<A> {
   ResultUtils utils = ResultUtils.INSTANCE;

   A value();

   <B> Result<B> map(Function1<? super A, ? extends B> transform);

   public static final class ResultUtils {
      static final ResultUtils INSTANCE;

      public final <A> Result<A> of(A value) {
         // Example: of(null) gives the shared NoValue.INSTANCE, and of(x) gives a fresh Value(x).
         return (Result)(value == null ? NoValue.INSTANCE : new Value<>(value));
      }

      /**
       * combiner returns a Result, so merging two Values could yield any variant; combine below
       * always supplies a ValueCombiner, which yields a Value.
       */
      public final <A> Result<A> combineResults(final BinaryOps ops, Result<? extends A> a, Result<? extends A> b, final Function2<? super A, ? super A, ? extends Result<? extends A>> combiner) {
         // under FilterOps two errors are ordered by message; equal messages are merged below
         if (Intrinsics.areEqual(ops, BinaryOps.FilterOps.INSTANCE) && a instanceof ErrorValue && b instanceof ErrorValue
               && ((ErrorValue)a).getMessage().compareTo(((ErrorValue)b).getMessage()) > 0) {
            // With FilterOps, error "b" against error "a" keeps "b", while "a" against "b" yields
            // NoValue in the next branch.
            return (Result)a;
         } else if (Intrinsics.areEqual(ops, BinaryOps.FilterOps.INSTANCE) && a instanceof ErrorValue && b instanceof ErrorValue
               && ((ErrorValue)a).getMessage().compareTo(((ErrorValue)b).getMessage()) < 0) {
            return (Result)NoValue.INSTANCE;
         } else if (Intrinsics.areEqual(ops, BinaryOps.FilterOps.INSTANCE) && b instanceof NoValue) {
            // Under FilterOps a missing right side keeps the left, and a missing left side stays
            // missing, the same rule FilterOps.combine applies to nulls.
            return (Result)a;
         } else if (Intrinsics.areEqual(ops, BinaryOps.FilterOps.INSTANCE) && a instanceof NoValue) {
            return (Result)NoValue.INSTANCE;
         } else {
            // General rules, also for FilterOps pairs not caught above: two Values go to combiner,
            // Value with NoValue keeps the Value, and Value with ErrorValue gives the error.
            // NoValue on the left yields the right operand whatever it is, and an ErrorValue keeps
            // itself unless the right is also an error.
            Result result;
            if (a instanceof Value) {
               if (b instanceof Value) {
                  result = (Result)combiner.invoke((A)((Value)a).getValue(), (A)((Value)b).getValue());
               } else {
                  if (b instanceof NoValue) {
                     return (Result)a;
                  }

                  if (!(b instanceof ErrorValue)) {
                     // Reached only for a Result implementation other than the three variants
                     // here; the same holds for the check on a below.
                     throw new NoWhenBranchMatchedException();
                  }

                  result = (Result)b;
               }
            } else if (a instanceof NoValue) {
               result = (Result)b;
            } else {
               if (!(a instanceof ErrorValue)) {
                  throw new NoWhenBranchMatchedException();
               }

               if (b instanceof ErrorValue) {
                  // Both errors survive as one ErrorValue whose message is MathOps.concat of the
                  // two messages, left first.
                  result = new ErrorValue((String)MathOps.concat(((ErrorValue)a).getMessage(), ((ErrorValue)b).getMessage()));
               } else {
                  result = (Result)a;
               }
            }

            return result;
         }
      }

      public final <A> Result<A> combine(BinaryOps ops, Result<? extends A> a, Result<? extends A> b, Function2<? super A, ? super A, ? extends A> combiner) {
         // Lets callers pass a plain value function such as PlainAddFn; ValueCombiner wraps its
         // output in Value to fit combineResults' Result-returning signature.
         return this.combineResults(ops, a, b, new ValueCombiner(combiner));
      }

      // NoValue < ErrorValue values < Value values
      private static final int compareResults(Result a, Result b) {
         if (a instanceof NoValue && b instanceof NoValue) {
            return 0;
         } else if (a instanceof NoValue) {
            return -1;
         } else if (b instanceof NoValue) {
            return 1;
         } else if (a instanceof ErrorValue && b instanceof ErrorValue) {
            return MathOps.compare(((ErrorValue)a).getMessage(), ((ErrorValue)b).getMessage());
         } else if (a instanceof ErrorValue) {
            return -1;
         } else if (b instanceof ErrorValue) {
            return 1;
         } else {
            // Two Values compare their payloads as Comparables; any other pairing left at this
            // point, such as an unknown variant, counts as equal.
            return a instanceof Value && b instanceof Value ? MathOps.compare((Comparable)((Value)a).getValue(), (Comparable)((Value)b).getValue()) : 0;
         }
      }

      public final <A extends Comparable<? super A>> Comparator<Result<A>> comparator() {
         // Each call builds a new Comparator over compareResults.
         return (a, b) -> compareResults(a, b);
      }

      private ResultUtils() {
      }

      static {
         INSTANCE = new ResultUtils();
      }
   }

   /**
    * Stateless singleton marking absence; value() yields null and map returns this same instance.
    */
   public static final class NoValue implements Result {
      public static final NoValue INSTANCE;

      private NoValue() {
      }

      @Override
      public Void value() {
         return (Void)ResultFns.valueOrNull(this);
      }

      @Override
      public Result map(Function1 transform) {
         return ResultFns.mapResult(this, transform);
      }

      static {
         INSTANCE = new NoValue();
      }
   }

   public static final class Value<A> implements Result<A> {
      private final A value;

      /**
       * The transform's output is wrapped as it is, so a transform returning null gives
       * Value(null), not NoValue as of would.
       */
      @Override
      public <B> Result<B> map(Function1<? super A, ? extends B> transform) {
         return ResultFns.mapResult(this, transform);
      }

      @Override
      public A value() {
         return ResultFns.valueOrNull(this);
      }

      public final A getValue() {
         return this.value;
      }

      public Value(A value) {
         this.value = value;
      }

      @Override
      public boolean equals(Object other) {
         if(this != other) {
            if(other instanceof Value) {
               Value otherValue = (Value)other;
               if(Intrinsics.areEqual(this.value, otherValue.value)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         // A null payload hashes to 0, matching equals, which treats two null payloads as equal.
         return this.value == null ? 0 : this.value.hashCode();
      }

      @Override
      public String toString() {
         return "Value(v=" + this.value + ")";
      }
   }

   /**
    * Carries only a message, which drives equality and hashing; value() is always null and map
    * returns this instance.
    */
   public static final class ErrorValue implements Result {
      private final String message;

      public final String getMessage() {
         return this.message;
      }

      @Override
      public Void value() {
         return (Void)ResultFns.valueOrNull(this);
      }

      @Override
      public Result map(Function1 transform) {
         return ResultFns.mapResult(this, transform);
      }

      public ErrorValue(String message) {
         this.message = message;
      }

      @Override
      public boolean equals(Object other) {
         if(this != other) {
            if(other instanceof ErrorValue) {
               ErrorValue otherError = (ErrorValue)other;
               if(Intrinsics.areEqual(this.message, otherError.message)) {
                  return true;
               }
            }

            return false;
         } else {
            return true;
         }
      }

      @Override
      public int hashCode() {
         return this.message.hashCode();
      }

      @Override
      public String toString() {
         return "Error(error=" + this.message + ")";
      }
   }

   public static final class ResultFns {
      // only a Value is transformed; NoValue and ErrorValue pass through unchanged
      public static <A, B> Result<B> mapResult(Result<? extends A> result, Function1<? super A, ? extends B> transform) {
         // Any Result implementation other than the three variants here ends in
         // NoWhenBranchMatchedException.
         if (!(result instanceof NoValue) && !(result instanceof ErrorValue)) {
            if (!(result instanceof Value)) {
               throw new NoWhenBranchMatchedException();
            }
            return new Value<>(transform.invoke((A)((Value)result).getValue()));
         }
         return (Result<B>)(Result)result;
      }

      /**
       * Only a Value yields its payload; NoValue and ErrorValue both give null, as does a Value
       * holding null, so a null result alone cannot tell them apart.
       */
      public static <A> A valueOrNull(Result<? extends A> result) {
         return result instanceof Value ? (A)((Value)result).getValue() : null;
      }
   }
}
