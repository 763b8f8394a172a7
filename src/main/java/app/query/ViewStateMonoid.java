/*
 * Monoid for session- or view-scoped states. combine keeps r's key and adds l's state only when l
 * has a non-null key equal to r's; otherwise l is replaced by the inner empty value. Under a sum
 * monoid, ("a", 3) with ("a", 2) gives ("a", 5), while ("a", 3) with ("b", 2) gives ("b", 2).
 */
package app.query;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unchecked")
public  final class ViewStateMonoid<M, P> implements Monoid<QueryOps.SessionViewState<M>> {
    private final QueryOps.SessionViewState<M> identity;
    public ViewStateMonoid(QueryOps.SessionViewState<M> identity, MonoidalEvaluator<M, P> inner) {
        this.inner = inner;
        this.identity = identity;
    }
    final MonoidalEvaluator<M, P> inner;
    @Override
    public QueryOps.SessionViewState<M> empty() {
        return (QueryOps.SessionViewState<M>) identity;
    }
    @Override
    public QueryOps.SessionViewState<M> combine(QueryOps.SessionViewState<M> l, QueryOps.SessionViewState<M> r) {
        return new QueryOps.SessionViewState<>(r.getUuid(),
                inner.getMonoid().combine(
                        (l.getUuid() != null) && Intrinsics.areEqual(l.getUuid(), r.getUuid())
                                ? l.getState()
                                : inner.getMonoid().empty(),
                        r.getState()));
    }
}
