/*
 * Number monoid that keeps the larger value, compared as doubles. The result is always a Double,
 * so max(3, 2.5) gives 3.0, and a NaN argument yields NaN.
 */
package app.query;

@SuppressWarnings("unchecked")
public final class MaxMonoid implements Monoid<Number> {
    public MaxMonoid(Number identity) {
        this.identity = identity;
    }
    private final Object identity;
    @Override
    public Number empty() {
        return (Number) identity;
    }
    @Override
    public Number combine(Number l, Number r) {
        return (Number) Math.max(l.doubleValue(), r.doubleValue());
    }
}
