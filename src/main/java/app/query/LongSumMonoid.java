/*
 * Long monoid that adds two counts with Java long arithmetic, so a sum past Long.MAX_VALUE wraps
 * around. countMatching builds it with identity 0.
 */
package app.query;

@SuppressWarnings("unchecked")
public final class LongSumMonoid implements Monoid<Long> {

    public LongSumMonoid(Long identity) {
        this.identity = identity;
    }
    private final Object identity;
    @Override
    public Long empty() {
        return (Long) identity;
    }
    @Override
    public Long combine(Long l, Long r) {
        return l.longValue() + r.longValue();
    }
}
