package comparisons;

import java.util.Comparator;

/**
 * Comparisons for the query state: compare orders numbers and comparables, minOf / maxOf pick one
 * of two operands by a comparator, and concat joins two operands to their least upper bound, the
 * larger of the two (the lattice join used when merging errors or joining values).
 */
public final class MathOps {
    private MathOps() {
    }

    public static int compare(long a, long b) {
        return Long.compare(a, b);
    }

    public static int compare(double a, double b) {
        return Double.compare(a, b);
    }

    public static int compare(double a, Double b) {
        return Double.compare(a, b);
    }

    public static int compare(Double a, double b) {
        return Double.compare(a, b);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static int compare(Comparable a, Comparable b) {
        return kotlin.comparisons.ComparisonsKt.compareValues(a, b);
    }

    /** The first operand when the two compare equal. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object minOf(Object a, Object b, Comparator comparator) {
        return comparator.compare(a, b) <= 0 ? a : b;
    }

    /** The first operand when the two compare equal. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object maxOf(Object a, Object b, Comparator comparator) {
        return comparator.compare(a, b) >= 0 ? a : b;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static Object concat(Comparable a, Comparable b) {
        return a.compareTo(b) >= 0 ? a : b;
    }
}
