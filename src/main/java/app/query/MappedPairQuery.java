/*
 * Final step of zipWithFilter. evaluate runs the left query on the first half of the pair state
 * and the right query on the second half. It joins the two step results with QueryUtils.sumValues,
 * passes that to keyFn and converts keyFn's result with QueryUtils.toQueryResultType.
 */
package app.query;

import kotlin.jvm.functions.Function1;
import kotlin.Pair;

@SuppressWarnings("unchecked")
public final class MappedPairQuery<M1, M2, P> implements MonoidalEvaluator<Pair<M1, M2>, P> {
    public MappedPairQuery(Monoid<Pair<M1, M2>> p, MonoidEvaluator<Pair<M1, M2>, P> v, Function1<? super Number, ?> l,
                           MonoidalEvaluator<M1, P> left,
                           MonoidalEvaluator<M2, P> right) {
        this.keyFn = l;
        this.left = left;
        this.right = right;
        this.p = p;
        this.v = v;
    }
    final Function1 keyFn;
    final MonoidalEvaluator<M1, P> left;
    final MonoidalEvaluator<M2, P> right;
    @Override
    public StepResult evaluate(StateHolder m, Pair<M1, M2> c) {
        Object res = keyFn.invoke(QueryUtils.sumValues(left.evaluate(m, c.getFirst()), right.evaluate(m, c.getSecond())));
        return QueryUtils.toQueryResultType(res);
    }
    private final MonoidEvaluator<Pair<M1, M2>, P> v;
    @Override
    public Monoid<Pair<M1, M2>> getMonoid() {
        return p;
    }
    @Override
    public MonoidEvaluator<Pair<M1, M2>, P> getEvaluator() {
        return v;
    }
    private final Monoid<Pair<M1, M2>> p;
}
