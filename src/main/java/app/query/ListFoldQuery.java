/*
 * Reduces a list state to one inner state and evaluates that. Elements are combined into the inner
 * monoid's empty value in list order, so an empty list evaluates the inner query on its empty
 * state. The list monoid and evaluator are only returned by the getters.
 */
package app.query;

import java.util.List;

/**
 * Folds the list with the inner monoid.
 */
@SuppressWarnings("unchecked")
public final class ListFoldQuery<M, P> implements MonoidalEvaluator<List<M>, P> {
    public ListFoldQuery(Monoid<List<M>> p, MonoidEvaluator<List<M>, P> v, MonoidalEvaluator<M,P> inner) {
        this.inner = inner;
        this.p = p;
        this.v = v;
    }
    final MonoidalEvaluator<M,P> inner;
    @Override
    public StepResult evaluate(StateHolder m, List<M> c) {
        Iterable<M> bel = c;
        M sum = (M) inner.getMonoid().empty();
        for (Object linkaddr : bel) {
            sum = (M) inner.getMonoid().combine(sum, (M) linkaddr);
        }
        return inner.evaluate(m, sum);
    }
    private final MonoidEvaluator<List<M>, P> v;
    @Override
    public Monoid<List<M>> getMonoid() {
        return p;
    }
    @Override
    public MonoidEvaluator<List<M>, P> getEvaluator() {
        return v;
    }
    private final Monoid<List<M>> p;
}
