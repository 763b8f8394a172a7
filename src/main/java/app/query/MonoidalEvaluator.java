/*
 * Pairs a Monoid with its MonoidEvaluator and turns a final monoid state into a StepResult.
 */
package app.query;

public interface MonoidalEvaluator<MonoidState, P> {
      Monoid<MonoidState> getMonoid();

      MonoidEvaluator<MonoidState, P> getEvaluator();

      StepResult evaluate(StateHolder stateHolder, MonoidState state);
}
