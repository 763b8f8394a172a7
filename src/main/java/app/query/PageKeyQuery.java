/*
 * The result depends only on the StateHolder at evaluation time, and the Unit state is ignored. A
 * missing "1p" map or a missing key counts as not set, so the result is false. pageQuery pairs it
 * with NullResultSource, so rows add nothing.
 */
package app.query;

import kotlin.Unit;

/** Reports whether the flag {@code key} is set under "1p". */
@SuppressWarnings("unchecked")
public final class PageKeyQuery<P> implements MonoidalEvaluator<Unit, P> {
    public PageKeyQuery(Monoid<Unit> p, MonoidEvaluator<Unit, P> v, QueryOps<P> queryOps, String k) {
        this.queryOps = queryOps;
        this.key = k;
        this.p = p;
        this.v = v;
    }
    final QueryOps<P> queryOps;
    final String key;
    @Override
    public StepResult evaluate(StateHolder m, Unit c) {
        return QueryUtils.toQueryResultType(QueryOps.hasFlag(queryOps, m, "1p", key));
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
