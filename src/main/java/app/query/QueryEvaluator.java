package app.query;

import app.limit.Binding;

import app.property.QueryValue;

/**
 * A query value is first bound into a Binding, then that Binding is evaluated.
 */
public interface QueryEvaluator<P> {
      Binding toQueryState(QueryValue<P> value, StateHolder stateHolder);

      Outcome evaluate(Binding binding, StateHolder stateHolder);
}
