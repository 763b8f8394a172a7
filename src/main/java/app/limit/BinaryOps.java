/*
 * Combines two lists of Result<Number> position by position under a Command.Op, using one of three
 * singleton strategies. PlainOps and ErrorOps choose between the two lists for MIN and MAX via
 * MathOps with a list comparator. For ADD and MUL they zip the lists and hand each pair to
 * Result.utils.combine with a per-op function object; the two strategies differ only in those
 * function objects. FilterOps does no arithmetic: it returns the left list or NoValue placeholders
 * for MIN and MAX, and otherwise keeps a left element only where it outranks its partner. None of
 * the strategies holds mutable state; each is reached through its INSTANCE field.
 */
package app.limit;

import kotlin.collections.CollectionsKt;
import comparisons.MathOps;
import kotlin.jvm.functions.Function2;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;

public interface BinaryOps {
   <A> A combine(A first, A second, Function2<? super A, ? super A, ? extends A> combiner);

   /**
    * Returns a new list for ADD and MUL, but FilterOps hands back the left argument itself for MIN
    * and MAX when left wins, so callers should not assume a fresh list.
    */
   List<Result<Number>> applyOp(Command.Op op, List<? extends Result<? extends Number>> left, List<? extends Result<? extends Number>> right);

   /**
    * Arithmetic strategy: ADD and MUL use Number.plus and Number.times on each aligned pair of
    * Values.
    */
   public static final class PlainOps implements BinaryOps {
      public static final PlainOps INSTANCE = new PlainOps();

      @Override
      public List<Result<Number>> applyOp(Command.Op op, List<? extends Result<? extends Number>> left, List<? extends Result<? extends Number>> right) {
         ArrayList results;
         switch (op) {
            case MIN:
               // The comparator compares whole lists; ListOrdering builds it from the per-element
               // Result ordering (NoValue, then errors, then values). MathOps.minOf receives both
               // lists with that comparator.
               return (List) MathOps.minOf(left, right, ListOrdering.listComparator(Result.utils.comparator()));
            case MAX:
               return (List) MathOps.maxOf(left, right, ListOrdering.listComparator(Result.utils.comparator()));
            case ADD: {
               Iterator leftIterator = left.iterator();
               Iterator rightIterator = right.iterator();
               // Capacity is the shorter list's size because the zip loop below stops at the
               // shorter list, so trailing elements of the longer list are dropped.
               results = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(left, 10), CollectionsKt.collectionSizeOrDefault(right, 10)));
               // Example: left [Value(Int 1), Value(Int 2), Value(Int 3)] and right [Value(Int
               // 10), NoValue] give [Value(Int 11), Value(Int 2)]. NoValue on the right keeps the
               // left item, and the third left item has no partner.
               while (leftIterator.hasNext() && rightIterator.hasNext()) {
                  Object leftNext = leftIterator.next();
                  Result rightItem = (Result) rightIterator.next();
                  Result leftItem = (Result) leftNext;
                  // combine wraps PlainAddFn in a ValueCombiner, so two Values become
                  // Value(a.plus(b)). Pairs involving NoValue or ErrorValue follow combineResults'
                  // general rules, since the ops argument only changes them for FilterOps.
                  results.add(Result.utils.combine(INSTANCE, leftItem, rightItem, PlainAddFn.INSTANCE));
               }
               break;
            }
            case MUL: {
               Iterator leftIterator = left.iterator();
               Iterator rightIterator = right.iterator();
               results = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(left, 10), CollectionsKt.collectionSizeOrDefault(right, 10)));
               while (leftIterator.hasNext() && rightIterator.hasNext()) {
                  Object leftNext = leftIterator.next();
                  Result rightItem = (Result) rightIterator.next();
                  Result leftItem = (Result) leftNext;
                  // Same zip as ADD but with Number.times; Value(Int 3) and Value(Int 4) give
                  // Value(Int 12).
                  results.add(Result.utils.combine(INSTANCE, leftItem, rightItem, PlainMulFn.INSTANCE));
               }
               break;
            }
            default:
               // Reached for any Op constant other than MIN, MAX, ADD and MUL.
               throw new NoWhenBranchMatchedException();
         }
         return results;
      }

      /**
       * Returns the other operand when one is null and calls combiner only when both are present,
       * so combine(null, null, f) gives null without calling f.
       */
      @Override
      public <A> A combine(A first, A second, Function2<? super A, ? super A, ? extends A> combiner) {
         if (second == null)
            return first;
         if (first == null)
            return second;
         return combiner.invoke(first, second);
      }

      private PlainOps() {
      }
   }

   /**
    * Same shape as PlainOps; only the element functions differ, and ErrorAddFn and ErrorMulFn both
    * go through MathOps.concat instead of Number arithmetic.
    */
   public static final class ErrorOps implements BinaryOps {
      public static final ErrorOps INSTANCE = new ErrorOps();

      @Override
      public List<Result<Number>> applyOp(Command.Op op, List<? extends Result<? extends Number>> left, List<? extends Result<? extends Number>> right) {
         ArrayList results;
         switch (op) {
            case MIN:
               return (List) MathOps.minOf(left, right, ListOrdering.listComparator(Result.utils.comparator()));
            case MAX:
               return (List) MathOps.maxOf(left, right, ListOrdering.listComparator(Result.utils.comparator()));
            case ADD: {
               Iterator leftIterator = left.iterator();
               Iterator rightIterator = right.iterator();
               results = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(left, 10), CollectionsKt.collectionSizeOrDefault(right, 10)));
               while (leftIterator.hasNext() && rightIterator.hasNext()) {
                  Object leftNext = leftIterator.next();
                  Result rightItem = (Result) rightIterator.next();
                  Result leftItem = (Result) leftNext;
                  // Passing ErrorOps rather than FilterOps keeps combineResults on its general
                  // rules, where two ErrorValues merge their messages.
                  results.add(Result.utils.combine(INSTANCE, leftItem, rightItem, ErrorAddFn.INSTANCE));
               }
               break;
            }
            case MUL: {
               Iterator leftIterator = left.iterator();
               Iterator rightIterator = right.iterator();
               results = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(left, 10), CollectionsKt.collectionSizeOrDefault(right, 10)));
               while (leftIterator.hasNext() && rightIterator.hasNext()) {
                  Object leftNext = leftIterator.next();
                  Result rightItem = (Result) rightIterator.next();
                  Result leftItem = (Result) leftNext;
                  results.add(Result.utils.combine(INSTANCE, leftItem, rightItem, ErrorMulFn.INSTANCE));
               }
               break;
            }
            default:
               throw new NoWhenBranchMatchedException();
         }
         return results;
      }

      @Override
      public <A> A combine(A first, A second, Function2<? super A, ? super A, ? extends A> combiner) {
         if (second == null)
            return first;
         if (first == null)
            return second;
         return combiner.invoke(first, second);
      }

      private ErrorOps() {
      }
   }

   /**
    * Masks the left list against the right instead of computing new values; every output element
    * is either a left element or Result.NoValue.
    */
   public static final class FilterOps implements BinaryOps {
      public static final FilterOps INSTANCE = new FilterOps();

      @Override
      public List<Result<Number>> applyOp(Command.Op op, List<? extends Result<? extends Number>> left, List<? extends Result<? extends Number>> right) {
         List results;
         switch (op) {
            case MIN:
               // If left does not compare below right, every position becomes NoValue, and the
               // list is as long as right, not left; otherwise left is returned unchanged. Two
               // equal lists compare 0 and so give all NoValue.
               if (((java.util.Comparator) ListOrdering.listComparator(Result.utils.comparator())).compare(left, right) >= 0) {
                  Collection noValues = new ArrayList(CollectionsKt.collectionSizeOrDefault(right, 10));

                  for (Result<? extends Number> item : right) {
                     noValues.add(Result.NoValue.INSTANCE);
                  }

                  results = (List) noValues;
                  break;
               }

               return (List) left;
            case MAX:
               // Mirror of MIN: left survives only when it compares strictly greater, and ties
               // also yield NoValue placeholders sized to right.
               if (((java.util.Comparator) ListOrdering.listComparator(Result.utils.comparator())).compare(left, right) <= 0) {
                  Collection noValues = new ArrayList(CollectionsKt.collectionSizeOrDefault(right, 10));

                  for (Result<? extends Number> item : right) {
                     noValues.add(Result.NoValue.INSTANCE);
                  }

                  results = (List) noValues;
                  break;
               }

               return (List) left;
            // Every op other than MIN and MAX, including ADD and MUL, lands here, so FilterOps
            // never throws NoWhenBranchMatchedException.
            default: {
               // keep a left element only where it is greater than its right counterpart
               Iterator leftIterator = left.iterator();
               Iterator rightIterator = right.iterator();
               // Length follows the shorter list, as in the ADD and MUL zips.
               ArrayList filtered = new ArrayList<>(Math.min(CollectionsKt.collectionSizeOrDefault(left, 10), CollectionsKt.collectionSizeOrDefault(right, 10)));
               while (leftIterator.hasNext() && rightIterator.hasNext()) {
                  Object leftNext = leftIterator.next();
                  Result rightItem = (Result) rightIterator.next();
                  Result leftItem = (Result) leftNext;
                  // Ties count as not greater. Example: left [Value(5), Value(1)] against right
                  // [Value(3), Value(1)] gives [Value(5), NoValue]. A left ErrorValue facing a
                  // right Value also becomes NoValue, because errors order below values.
                  if (Result.utils.comparator().compare(leftItem, rightItem) <= 0) {
                     leftItem = Result.NoValue.INSTANCE;
                  }
                  filtered.add(leftItem);
               }
               results = filtered;
               break;
            }
         }

         return results;
      }

      @Override
      public <A> A combine(A first, A second, Function2<? super A, ? super A, ? extends A> combiner) {
         // A null second leaves first as it is, so two nulls give null without invoking combiner.
         if (second == null)
            return first;
         // a missing left operand stays missing
         return (A)(first == null ? null : combiner.invoke(first, second));
      }

      private FilterOps() {
      }
   }
}
