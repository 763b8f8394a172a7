/*
 * Final step of zipQueries. evaluate runs the left query on the first half of the pair state and
 * the right query on the second half, then joins the two step results with QueryUtils.zipCells.
 * The monoid and evaluator are only held for the getters.
 */
package app.query;

import kotlin.Pair;

@SuppressWarnings("unchecked")
public final class PairQuery<M1, M2, P> implements MonoidalEvaluator<Pair<M1, M2>, P> {
    public PairQuery(Monoid<Pair<M1, M2>> p, MonoidEvaluator<Pair<M1, M2>, P> v,
                     MonoidalEvaluator<M1, P> left,
                     MonoidalEvaluator<M2, P> right) {
        this.left = left;
        this.right = right;
        this.p = p;
        this.v = v;
    }
    final MonoidalEvaluator<M1, P> left;
    final MonoidalEvaluator<M2, P> right;
    @Override
    public StepResult evaluate(StateHolder m, Pair<M1, M2> p) {
        return QueryUtils.zipCells(left.evaluate(m, p.getFirst()), right.evaluate(m, p.getSecond()));
    }
    private final MonoidEvaluator<Pair<M1, M2>, P> v;
    @Override
    public Monoid<Pair<M1, M2>> getMonoid() {
        return p;
    }
    @Override
    public MonoidEvaluator<Pair<M1,M2>,P> getEvaluator() {
        return v;
    }
    private final Monoid<Pair<M1, M2>> p;
}
