/*
 * Adapter returned by QueryOps.toStateQuery that exposes a query as a QueryEvaluator. toQueryState
 * forwards rows to source's evaluator. evaluate decodes the binding with inner's evaluator, then
 * passes the StateHolder and the decoded state to applier, whose result is cast to Outcome.
 */
package app.query;

import kotlin.jvm.functions.Function2;
import vk.Row;
import app.limit.Binding;

@SuppressWarnings("unchecked")
public final class QueryWrapper<MonoidState, P> implements QueryEvaluator<P> {
    final MonoidalEvaluator<MonoidState, P> source;
    final Function2 applier;
    final MonoidalEvaluator<MonoidState, P> inner;
    public QueryWrapper(MonoidalEvaluator<MonoidState, P> source, Function2 applier, MonoidalEvaluator<MonoidState, P> inner) {
        this.source = source;
        this.applier = applier;
        this.inner = inner;
    }
    @Override
    public Outcome evaluate(Binding t, StateHolder m) {
        return (Outcome) applier.invoke(m, inner.getEvaluator().evaluate(t, m));
    }
    @Override
    public Binding toQueryState(Row<P> k, StateHolder m) {
        return source.getEvaluator().toQueryState(k, m);
    }
}
