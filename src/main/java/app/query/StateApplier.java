/*
 * Function used by QueryWrapper: given the StateHolder and an already decoded state, it runs the
 * query's final step and wraps the step's value in a new Outcome.
 */
package app.query;

import kotlin.jvm.functions.Function2;
import em.Lambda;

@SuppressWarnings("unchecked")
final class StateApplier<MonoidState, P> extends Lambda<Outcome> implements Function2<StateHolder, Object, Outcome> {
    StateApplier(MonoidalEvaluator<MonoidState, P> evaluator) {
        super(2);
        this.evaluator = evaluator;
    }
    final MonoidalEvaluator<MonoidState, P> evaluator;
    @Override
    public final Outcome invoke(StateHolder s, Object c) {
        return new Outcome(evaluator.evaluate(s, (MonoidState) c).getValue());
    }
}
