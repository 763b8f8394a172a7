/*
 * Wraps an inner query so that its final step sees only the state of the current session or view.
 * The state record carries the key it was built under. evaluate compares that key with keyFn
 * applied to the StateHolder, then hands the inner query either the stored state or the inner
 * monoid's empty value.
 */
package app.query;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("unchecked")
public final class FilteredViewQuery<M, S> implements MonoidalEvaluator<QueryOps.SessionViewState<S>, M> {
    public FilteredViewQuery(Monoid<QueryOps.SessionViewState<S>> p, MonoidEvaluator<QueryOps.SessionViewState<S>, M> v,
                             MonoidalEvaluator<S, M> inner, Function1<? super StateHolder, String> keyFn) {
        this.inner = inner;
        this.keyFn = keyFn;
        this.p = p;
        this.v = v;
    }
    final MonoidalEvaluator<S, M> inner;
    final Function1<? super StateHolder, String> keyFn;
    @Override
    public StepResult evaluate(StateHolder m, QueryOps.SessionViewState<S> s) {
        // A null key never matches, so a state without a key is evaluated as empty.
        S state = (s.getUuid() != null) && Intrinsics.areEqual(s.getUuid(), keyFn.invoke(m))
                ? s.getState() : inner.getMonoid().empty();
        return inner.evaluate(m, state);
    }
    private final Monoid<QueryOps.SessionViewState<S>> p;
    private final MonoidEvaluator<QueryOps.SessionViewState<S>, M> v;
    @Override
    public Monoid<QueryOps.SessionViewState<S>> getMonoid() {
        return p;
    }
    @Override
    public MonoidEvaluator<QueryOps.SessionViewState<S>, M> getEvaluator() {
        return v;
    }
}
