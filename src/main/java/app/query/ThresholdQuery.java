/*
 * Built by QueryOps.filterBy. evaluate runs the wrapped query on the state, passes its step value
 * to keyFn and converts keyFn's result with QueryUtils.toQueryResultType. The monoid and row
 * evaluator are the wrapped query's own, so states are built and combined exactly as for that
 * query.
 */
package app.query;

import kotlin.jvm.functions.Function1;

@SuppressWarnings("unchecked")
public final class ThresholdQuery<S, P> implements MonoidalEvaluator<S, P> {
    public ThresholdQuery(Monoid<S> p, MonoidEvaluator<S, P> v, Function1<? super Boolean, ?> l, MonoidalEvaluator<S, P> k) {
        this.keyFn = l;
        this.inner = k;
        this.p = p;
        this.v = v;
    }
    final Function1 keyFn;
    final MonoidalEvaluator<S, P> inner;
    @Override
    public StepResult evaluate(StateHolder m, S c) {
        return QueryUtils.toQueryResultType(keyFn.invoke(inner.evaluate(m, c).getValue()));
    }
    private final MonoidEvaluator<S, P> v;
    @Override
    public Monoid<S> getMonoid() {
        return p;
    }
    @Override
    public MonoidEvaluator<S, P> getEvaluator() {
        return v;
    }
    private final Monoid<S> p;
}
