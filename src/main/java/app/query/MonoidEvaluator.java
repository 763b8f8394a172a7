/*
 * Turns a row into a Binding, and evaluates a Binding into monoid state against a StateHolder.
 */
package app.query;

import app.limit.Binding;

import vk.Row;

public interface MonoidEvaluator<MonoidState, P> {
      MonoidState evaluate(Binding binding, StateHolder stateHolder);

      Binding toQueryState(Row<P> value, StateHolder stateHolder);
}
