package app.query;

import app.limit.Binding;

import app.property.QueryValue;

public interface MonoidEvaluator<MonoidState, P> {
      /**
       * Produces one monoid state per Binding, to be merged with Monoid.combine.
       */
      MonoidState evaluate(Binding binding, StateHolder stateHolder);

      Binding toQueryState(QueryValue<P> value, StateHolder stateHolder);
}
