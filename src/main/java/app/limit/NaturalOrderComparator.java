/*
 * Compares values by natural order through compareValues, which sorts null before any non-null
 * value.
 */
package app.limit;

public final class NaturalOrderComparator<T> implements java.util.Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues((java.lang.Comparable) obj, (java.lang.Comparable) obj2);
    }
}
