/*
 * Provides ordering helpers: a maximum that tolerates nulls, and a lexicographic list comparator
 * built from an element comparator.
 */
package app.limit;

import java.util.Comparator;
import java.util.List;

public final class ListOrdering {

  public static <K extends Comparable<? super K>> K maxOrNull(K first, K second) {
    // Null counts as absent rather than compared: maxOrNull(null, 5) is 5, and two nulls give
    // null.
    return (K) (first==null?second:(second==null?first:kotlin.comparisons.ComparisonsKt.maxOf(first, second)));
  }

  public static <A> Comparator<List<A>> listComparator(Comparator<A> comparator) {
    return (left, right) -> compareListsOrSame(comparator, left, right);
  }

  private static int compareListsOrSame(Comparator comparator, List left, List right) {
    // The same list instance compares as equal without walking its elements.
    return left==right?0:compareLists(comparator, left, right);
  }

  // Lexicographic comparison; a shorter list that is a prefix of the other sorts first.
  private static <A> int compareLists(Comparator<A> comparator, List<? extends A> left, List<? extends A> right) {
    List<? extends A> l=left;
    List<? extends A> r=right;
    while(!l.isEmpty()) {
      if(r.isEmpty()) {
        return 1;
      }
      // The first unequal pair decides the result. For example, [1, 2] against [1, 3] returns the
      // comparator's result for 2 against 3.
      int c=comparator.compare((A) kotlin.collections.CollectionsKt.firstOrNull(l), (A) kotlin.collections.CollectionsKt.firstOrNull(r));
      if(c!=0) {
        return c;
      }
      // Both heads matched, so the comparison continues on the remaining tails.
      l=kotlin.collections.CollectionsKt.drop(l, 1);
      r=kotlin.collections.CollectionsKt.drop(r, 1);
    }
    return r.isEmpty()?0:-1;
  }

}
