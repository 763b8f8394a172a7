package app.limit;

// orders pairs by their first value, largest first
public final class PairKeyComparator<T> implements java.util.Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        return kotlin.comparisons.ComparisonsKt.compareValues((java.lang.Comparable) ((kotlin.Pair) obj2).getFirst(), (java.lang.Comparable) ((kotlin.Pair) obj).getFirst());
    }
}
