/*
 * Converts a row into a Binding and evaluates that Binding to an Outcome against a StateHolder.
 */
package app.query;

import app.limit.Binding;

import vk.Row;

public interface QueryEvaluator<P> {
      Binding toQueryState(Row<P> value, StateHolder stateHolder);

      Outcome evaluate(Binding binding, StateHolder stateHolder);
}
