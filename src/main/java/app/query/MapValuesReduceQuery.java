/*
 * Final step of slidingWindow. evaluate takes the bucket map of a TimeWindowState and combines its
 * values in map iteration order, starting from the inner monoid's empty value. It then evaluates
 * the inner query on that total. The window start is not read here, so old buckets must already
 * have been pruned by TimeWindowQuery and TimeWindowMerge.
 */
package app.query;

import java.util.Map;

/**
 * Folds the values of the time window with the inner monoid.
 */
@SuppressWarnings("unchecked")
public final class MapValuesReduceQuery<M, P> implements MonoidalEvaluator<QueryOps.TimeWindowState<M>, P> {
    public MapValuesReduceQuery(Monoid<QueryOps.TimeWindowState<M>> p, MonoidEvaluator<QueryOps.TimeWindowState<M>, P> v, MonoidalEvaluator<M, P> inner) {
        this.inner = inner;
        this.p = p;
        this.v = v;
    }
    final MonoidalEvaluator<M, P> inner;
    @Override
    public StepResult evaluate(StateHolder m, QueryOps.TimeWindowState<M> cc) {
        Map<Long, M> c = cc.getValues();
        Iterable<M> bel = c.values();
        M sum = inner.getMonoid().empty();
        for (Object linkaddr : bel) {
            sum = (M)inner.getMonoid().combine(sum, (M)linkaddr);
        }
        return inner.evaluate(m, sum);
    }
    private final MonoidEvaluator<QueryOps.TimeWindowState<M>, P> v;
    @Override
    public Monoid<QueryOps.TimeWindowState<M>> getMonoid() {
        return p;
    }
    @Override
    public MonoidEvaluator<QueryOps.TimeWindowState<M>, P> getEvaluator() {
        return v;
    }
    private final Monoid<QueryOps.TimeWindowState<M>> p;
}
