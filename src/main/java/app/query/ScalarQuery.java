/*
 * Final step of scalarCheck. evaluate ignores its Unit state and computes the logistic score of
 * the StateHolder's features against the weight set named key. It passes the score to keyFn and
 * converts keyFn's Boolean with QueryUtils.toQueryResultType. The score is recomputed on every
 * call.
 */
package app.query;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ScalarQuery<P> implements MonoidalEvaluator<Unit, P> {
    public ScalarQuery(Monoid<Unit> p, MonoidEvaluator<Unit, P> v, Function1<? super Double, Boolean> l, QueryOps<P> queryOps, String key) {
        this.keyFn = l;
        this.queryOps = queryOps;
        this.key = key;
        this.p = p;
        this.v = v;
    }
    final Function1<? super Double, Boolean> keyFn;
    final QueryOps<P> queryOps;
    final String key;
    @Override
    public StepResult evaluate(StateHolder m, Unit c) {
        return QueryUtils.toQueryResultType(keyFn.invoke(QueryOps.accessScore(queryOps, key, m)));
    }
    private final MonoidEvaluator<Unit, P> v;
    @Override
    public Monoid<Unit> getMonoid() {
        return p;
    }
    @Override
    public MonoidEvaluator<Unit, P> getEvaluator() {
        return v;
    }
    private final Monoid<Unit> p;
}
