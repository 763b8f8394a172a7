/*
 * Builds composable queries over rows of type P and the state held in a StateHolder. Each query is
 * a MonoidalEvaluator made of three parts. A Monoid gives an empty state and combines two states.
 * A MonoidEvaluator's toQueryState turns one row into a Binding, or null when the row does not
 * count, and its evaluate turns a Binding back into a state. A final evaluate step turns a state
 * into a StepResult. Factory methods build leaf queries from row fields or state flags;
 * combinators pair, group, window and list them. toStateQuery wraps the finished query as a
 * QueryEvaluator. Row fields are read through the NumberReader.
 */
package app.query;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import em.Lambda;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import app.reader.NumberReader;
import vk.Row;
import app.limit.Binding;
import app.limit.Command;
import app.limit.CommandGroup;
import app.limit.Limit;
import app.limit.Arguments;
import app.limit.PrimitiveCommands;
import app.limit.Result;

public final class QueryOps<P> {
  /**
   * Reads doubles and strings out of raw row values for every field access below.
   */
  private final NumberReader<P> source;
  private final PredicateBuilder<P> context;
  /**
   * Row field paths for the event name and the timestamp; row.get takes a path given as a list of
   * keys.
   */
  private final List<String> _name = CollectionsKt.listOf("name");
  private final List<String> _time = CollectionsKt.listOf("time");

  public QueryOps(NumberReader<P> source, PredicateBuilder<P> context) {
    this.source = source;
    this.context = context;
  }

  /** Reports the flag to the state's callback when asked to or when it is already set. */
  private boolean recordFlag(StateHolder m, String eventName, String column, boolean once, String higherOrder) {
    // Returns the flag's prior state. With once false and the flag unset the callback is not
    // called and the result is false.
    boolean already = hasFlagIn(m, eventName, column);
    if (once || already) m.getCallback().invoke(eventName, column, higherOrder);
    return already;
  }

  /**
   * Null in, null out; otherwise whatever the reader yields, which may itself be null.
   */
  private Double coerceDouble(P p) {
    return p != null ? source.getDouble(p) : null;
  }

  /**
   * Throws IllegalArgumentException both for a null value and for one the reader cannot turn into
   * a double, so callers always get a real number.
   */
  private double coercePrimitiveDouble(P p) {
    if (p == null) throw new IllegalArgumentException("value mustn't be null");
    Double d = source.getDouble(p);
    if (d != null) return d;
    throw new IllegalArgumentException("value mustn't be null");
  }

  private String asString(P p) {
    return p != null ? source.getString(p) : null;
  }

  /**
   * Session id of a row from its session_id field, null when absent.
   */
  private static <P> String sessionIdFrom(QueryOps<P> self, Row<P> row) {
    return self.asString(row.get(CollectionsKt.listOf("session_id")));
  }

  /**
   * Looks up flagMap[key][event]; a missing outer map and a missing inner entry both read as
   * false.
   */
  private boolean hasFlagIn(StateHolder m, String key, String event) {
    Map<String, Boolean> inner = (Map<String, Boolean>) m.getFlagMap().get(key);
    if (inner != null) {
      Boolean v = inner.get(event);
      if (v != null) return v;
    }
    return false;
  }

  /**
   * Uses the state's list map as the feature lists and its double map as the named weight sets.
   */
  private static <P> double scoreFromState(QueryOps<P> self, String weights, StateHolder m) {
    return self.logisticScoreFromState(m.getListMap(), m.getDoubleMap(), weights);
  }

  /** Logistic function 1 / (1 + e^-x). */
  private static double sigmoid(double x) {
    // Gives 0.5 at x = 0 and approaches 1 for large positive x and 0 for large negative x.
    return 1 / (1 + Math.pow(Math.E, -x));
  }

  /**
   * Score is the sigmoid of the constant plus one term per feature key; each term sums
   * weightMap[feature][value] over the feature's listed values, a missing weight adding 0. For
   * example, features {a=[x, y]} with weights {a={x=1.0}, 1p={const=-1.0}} give g = -1 + 1 = 0 and
   * score 0.5.
   */
  private double logisticScoreFromState(Map<String, ? extends List<String>> featureList,
                                        Map<String, ? extends Map<String, ? extends Map<String, Double>>> map,
                                        String weightSet) {
    Map<String, ? extends Map<String, Double>> weightMap = map.get(weightSet);
    // With no such weight set every term and the constant are 0, so the score is 0.5.
    if (weightMap == null) weightMap = MapsKt.emptyMap();

    List<Double> terms = new ArrayList<>(featureList.size());
    for (Map.Entry<String, ? extends List<String>> e : featureList.entrySet()) {
      String featureKey = e.getKey();
      double term = 0.0;
      for (String weightKey : e.getValue()) {
        Map<String, Double> inner = weightMap.get(featureKey);
        Double cell = inner != null ? inner.get(weightKey) : null;
        term += cell != null ? cell : 0.0;
      }
      terms.add(term);
    }
    // Bias term stored under weightMap["1p"]["const"], 0 when missing.
    Map<String, Double> constants = weightMap.get("1p");
    Double constant = constants != null ? constants.get("const") : null;
    double g = constant != null ? constant : 0.0;
    for (double t : terms) g += t;
    return sigmoid(g);
  }

  /**
   * Encodes two optional bindings as one map binding: left under "a", right under "b", an absent
   * side omitted. The result is null only when both sides are absent. The pair evaluators below
   * read the same keys back.
   */
  private Binding mergePair(Binding l, Binding r) {
    if (l == null && r == null) return null;
    Map<String, Binding> map = MapsKt.createMapBuilder();
    if (l != null) map.put("a", l);
    if (r != null) map.put("b", r);
    return new Binding(MapsKt.build(map));
  }

  /**
   * Window start is floorDivide(time, prev - divisor) and the bucket is floorDivide(time,
   * current), so time acts as the divisor of both. The window holds the single bucket mapped to m.
   * TimeWindowQuery traces this with numbers.
   */
  private static <A> TimeWindowState<A> timeWindowOf(Number divisor, double time,
                                                     long prev, long current, A m) {
    long start = floorDivide(time, prev - divisor.longValue());
    long bucket = floorDivide(time, current);
    return new TimeWindowState<>(start, MapsKt.mapOf(TuplesKt.to(bucket, m)));
  }
  /**
   * Returns floor(divisor / time), so the second argument is the dividend: floorDivide(6.0, 100)
   * is 16. A zero time gives an infinite or NaN quotient, which the long cast turns into
   * Long.MAX_VALUE, Long.MIN_VALUE or 0.
   */
  private static long floorDivide(double time, long divisor) {
    return (long) Math.floor(divisor / time);
  }

  /**
   * Rows are encoded through alg's evaluator. On evaluation the decoded state goes through
   * StateApplier, which runs alg's final step and wraps its value in an Outcome.
   */
  public <MonoidState> QueryEvaluator<P> toStateQuery(final MonoidalEvaluator<MonoidState, P> alg) {
    final StateApplier<MonoidState, P> applier = new StateApplier<>(alg);
    return new QueryWrapper<>(alg, applier, alg);
  }
  /**
   * Reuses q's monoid and row evaluator unchanged, so only the final step differs: f is applied to
   * q's step value.
   */
  public <S> MonoidalEvaluator<S, P> filterBy(final Function1<? super Boolean, ?> f,
                                              final MonoidalEvaluator<S, P> q) {
    return new ThresholdQuery<>(q.getMonoid(), q.getEvaluator(), f, q);
  }
  /**
   * Maximum of the value at {@code value} over rows named {@code name} that satisfy {@code when}.
   * Negative infinity if no such row exists.
   */
  @SuppressWarnings("unchecked")
  public MonoidalEvaluator<Number, P> maxWhere(final String name,
      final Function1<? super Row<P>, Boolean> when, final List<? extends String> value,
      final Function1<? super Number, ?> keyFn) {
    // Negative infinity is the identity, so any real value from a matching row wins the max.
    final Monoid<Number> p = new MaxMonoid((Double) Double.NEGATIVE_INFINITY);
    final MonoidEvaluator<Number, P> l = new MonoidEvaluator<Number, P>() {
      @Override
      public Binding toQueryState(Row<P> c, StateHolder m) {
        // A row counts only when its name field equals name and when accepts it; a missing or
        // unreadable value contributes nothing.
        boolean nameMatch = Intrinsics.areEqual(asString(c.get(_name)), name);
        if (nameMatch && when.invoke(c)) {
          P rawValue = c.get(value);
          if (rawValue != null) {
            Double l = coerceDouble(rawValue);
            if (l != null) return Binding.Companion.ofDouble(new Command.ValueCommand(1), l);
          }
        }
        return null;
      }

      @Override
      public Number evaluate(Binding c, StateHolder m) {
        // Decodes the first value as a double; no binding or no value gives negative infinity, the
        // monoid's identity.
        if (c != null) {
          app.limit.Number first = QueryUtils.getFirstValue(c);
          Number v = first != null ? first.getNumber() : null;
          return v != null ? v.doubleValue() : Double.NEGATIVE_INFINITY;
        }
        return Double.NEGATIVE_INFINITY;
      }
    };
    return new NumberQuery<>(p, l, keyFn);
  }
  /**
   * Zip two queries together.
   */
  public <M1, M2> MonoidalEvaluator<Pair<M1, M2>, P> zipQueries(final MonoidalEvaluator<M1, P> f,
                                                                final MonoidalEvaluator<M2, P> g) {
    // The identity is the pair of both queries' empty values, and states combine half by half.
    final Monoid<Pair<M1, M2>> p = new PairSumMonoidAlt<>(new Pair<>(f.getMonoid().empty(), g.getMonoid().empty()), f, g);
    final MonoidEvaluator<Pair<M1, M2>, P> l = new MonoidEvaluator<Pair<M1, M2>, P>() {

      @Override
      public Binding toQueryState(Row<P> c, StateHolder m) {
        // Each row is encoded by both queries, and the two bindings are packed under "a" and "b"
        // by mergePair.
        return mergePair(f.getEvaluator().toQueryState(c, m),
                g.getEvaluator().toQueryState(c, m));
      }

      @Override
      public Pair<M1, M2> evaluate(Binding c, StateHolder m) {
        // Decoding reverses mergePair. A half with no entry is decoded from null by its own
        // evaluator, and a binding without a segment map yields both empty values.
        Map map = c != null ? QueryUtils.getSegmentMap(c) : null;
        if (map != null) {
          return new Pair<>(f.getEvaluator().evaluate((Binding) map.get("a"), m),
                  g.getEvaluator().evaluate((Binding) map.get("b"), m));
        }
        return new Pair<>(f.getMonoid().empty(), g.getMonoid().empty());
      }
    };
    return new PairQuery<>(p, l, f, g);
  }

  /**
   * Combines two queries into one over pairs of their states.
   */
  public <M1, M2> MonoidalEvaluator<Pair<M1, M2>, P> combineQueries(final MonoidalEvaluator<M1, P> f,
                                                                    final MonoidalEvaluator<M2, P> g) {
    // Encodes and decodes exactly as zipQueries does. Only the pair monoid class and the final
    // step differ: the two step results are joined with QueryUtils.mergeCells instead of zipCells.
    final Monoid<Pair<M1, M2>> p = new PairSumMonoid<>(new Pair<>(f.getMonoid().empty(), g.getMonoid().empty()), f, g);
    final MonoidEvaluator<Pair<M1, M2>, P> l = new MonoidEvaluator<Pair<M1, M2>, P>() {

      @Override
      public Binding toQueryState(Row<P> c, StateHolder m) {
        return mergePair(f.getEvaluator().toQueryState(c, m),
                g.getEvaluator().toQueryState(c, m));
      }

      @Override
      public Pair<M1, M2> evaluate(Binding c, StateHolder m) {
        Map map = c != null ? QueryUtils.getSegmentMap(c) : null;
        if (map != null) {
          return TuplesKt.to(f.getEvaluator().evaluate((Binding) map.get("a"), m),
                  g.getEvaluator().evaluate((Binding) map.get("b"), m));
        }
        return TuplesKt.to(f.getMonoid().empty(), g.getMonoid().empty());
      }
    };
    return new PairCombineQuery<>(p, l, f, g);
  }

  /** Groups a query by session id; state from another session is discarded. */
  public <M> MonoidalEvaluator<SessionViewState<M>, P> bySession(MonoidalEvaluator<M, P> evaluator) {
    // Matches the StateHolder's identifier against the row's session_id field, with 30-minute
    // (1,800,000 ms) time buckets.
    return this.<M>sessionFilter(SessionIdAccessor.INSTANCE, CollectionsKt.listOf("session_id"), 30 * 60 * 1000).invoke(evaluator);
  }
  /** Groups a query by view id; state from another view is discarded. */
  public <M> MonoidalEvaluator<SessionViewState<M>, P> byView(MonoidalEvaluator<M, P> evaluator) {
    // Matches the StateHolder's label against the row's view_id field, with 5-minute (300,000 ms)
    // time buckets.
    return this.<M>sessionFilter(ViewIdAccessor.INSTANCE, CollectionsKt.listOf("view_id"), 5 * 60 * 1000).invoke(evaluator);
  }

  /**
   * Returns a function that wraps any query in key grouping. Rows are kept only when the field at
   * clickId equals sessionKey of the StateHolder, and are bucketed by sessionDurationMs. States
   * under another key are dropped both on combine and on evaluation.
   */
  @SuppressWarnings("unchecked")
  private <M> Function1<MonoidalEvaluator<M, P>, MonoidalEvaluator<SessionViewState<M>, P>> sessionFilter(
          final Function1<? super StateHolder, String> sessionKey,
          final List<String> clickId, final int sessionDurationMs) {
    final class SessionGrouping extends Lambda<MonoidalEvaluator<SessionViewState<M>, P>>
            implements Function1<MonoidalEvaluator<M, P>, MonoidalEvaluator<SessionViewState<M>, P>> {
      @Override
      public final MonoidalEvaluator<SessionViewState<M>, P> invoke(final MonoidalEvaluator<M, P> evaluator) {
        // The identity state has a null key, and a null key never matches in ViewStateMonoid or
        // FilteredViewQuery.
        SessionViewState identity = new SessionViewState<>(null, evaluator.getMonoid().empty());
        ViewStateMonoid p = new ViewStateMonoid(identity, evaluator);
        Function1<? super StateHolder, String> keyFn = sessionKey;
        QueryOps<P> self = QueryOps.this;
        List<String> keys = clickId;
        int divisor = sessionDurationMs;
        // One evaluator both encodes rows and decodes buckets, and one key function both selects
        // rows and picks the stored group, so writes and reads use the same key.
        GroupedSumQuery state = new GroupedSumQuery(self, keys, keyFn, evaluator, divisor, evaluator, keyFn);
        // FilteredViewQuery feeds the inner final step only the state stored under the current
        // key.
        return new FilteredViewQuery(p, state, evaluator, keyFn);
      }

      SessionGrouping() {
        super(1);
      }
    }
    return new SessionGrouping();
  }
  /**
   * State tagged with the session or view key it was built under; a null key marks the identity.
   * Equality and hash cover both fields and accept nulls.
   */
  public final static class SessionViewState<M> {
    private final String uuid;
    private final M state;
    public SessionViewState(String uuid, M state) {
      this.uuid = uuid;
      this.state = state;
    }
    public M getState() {
      return state;
    }
    public String getUuid() {
      return uuid;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof SessionViewState)) return false;
      SessionViewState that = (SessionViewState) o;
      if (!Intrinsics.areEqual(uuid, that.uuid)) return false;
      if (!Intrinsics.areEqual(state, that.state)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      int result = uuid != null ? uuid.hashCode() : 0;
      result = 31 * result + (state != null ? state.hashCode() : 0);
      return result;
    }

    @Override
    public String toString() {
      return "SessionViewQueryState(" + "uuid=" + uuid + ", m=" + state + ')';
    }
  }
  /**
   * Zip two queries together, and apply a function to the evaluation result.
   */
  @SuppressWarnings("unchecked")
  public <M1, M2> MonoidalEvaluator<Pair<M1, M2>, P> zipWithFilter(final MonoidalEvaluator<M1, P> f,
      final MonoidalEvaluator<M2, P> g, final Function1<? super Number, ?> l) {
    // Encodes and decodes exactly as zipQueries does. The final step sums the two step results
    // with QueryUtils.sumValues and passes the sum to l.
    final Monoid<Pair<M1, M2>> p = new PairSumMonoidB<>(new Pair<>(f.getMonoid().empty(), g.getMonoid().empty()), f, g);
    final MonoidEvaluator<Pair<M1, M2>, P> j = new MonoidEvaluator<Pair<M1, M2>, P>() {

      @Override
      public Binding toQueryState(Row<P> c, StateHolder m) {
        return mergePair(f.getEvaluator().toQueryState(c, m),
                g.getEvaluator().toQueryState(c, m));
      }

      @Override
      public Pair<M1, M2> evaluate(Binding c, StateHolder m) {
        Map map = c != null ? QueryUtils.getSegmentMap(c) : null;
        if (map != null) {
          return new Pair<>(f.getEvaluator().evaluate((Binding) map.get("a"), m),
                  g.getEvaluator().evaluate((Binding) map.get("b"), m));
        }
        return new Pair<>(f.getMonoid().empty(), g.getMonoid().empty());
      }
    };
    return new MappedPairQuery<M1, M2, P>(p, j, l, f, g);
  }
  /**
   * Sum the value at {@code value} over rows named {@code name} that satisfy {@code unwhen}.
   */
  public MonoidalEvaluator<Number, P> countWhere(final String name,
                                                 final Function1<? super Row<P>, Boolean> unwhen, final List<? extends String> value,
                                                 final Function1<? super Number, ?> keyFn) {
    // Sum of signed values, starting at 0.0.
    final Monoid<Number> p = new DoubleSumMonoid(0.0);
    final MonoidEvaluator<Number, P> l = new MonoidEvaluator<Number, P>() {
      @Override
      public Binding toQueryState(Row<P> c, StateHolder m) {
        // A row counts when its name equals name, unwhen accepts it and its value reads as a
        // double.
        boolean nameMatch = Intrinsics.areEqual(asString(c.get(_name)), name);
        if (nameMatch && unwhen.invoke(c)) {
          P rawValue = c.get(value);
          if (rawValue != null) {
            Double l = coerceDouble(rawValue);
            if (l != null) {
              double v = l;
              if (v < 0) { // negative values go to the second slot, which is subtracted on evaluation
                // A value of -3 is stored as [NoValue, 3.0], leaving the first slot empty and
                // putting 3.0 in the second, under PlusCommand(2).
                return new Binding(PrimitiveCommands.List(CollectionsKt.listOf(new Command.PlusCommand(2))),
                        new Arguments.ListArguments(
                                (List) CollectionsKt.listOf(new Result[]{Result.NoValue.INSTANCE,
                                        new Result.Value<>(new app.limit.Number.FloatNumber(-v))})), null);
              }
              // A non-negative value fills only the first slot, so 4 becomes [4.0].
              return new Binding(PrimitiveCommands.List(CollectionsKt.listOf(new Command.PlusCommand(2))),
                      new Arguments.ListArguments(CollectionsKt.listOf(new Result.Value<>(new app.limit.Number.FloatNumber(v)))), null);
            }
          }
        }
        return null;
      }

      @Override
      public Number evaluate(Binding c, StateHolder m) {
        Pair r;
        if (c != null && (r = QueryUtils.getStatePair(c)) != null) {
          app.limit.Number first = (app.limit.Number) r.getFirst();
          app.limit.Number second = (app.limit.Number) r.getSecond();
          // Decodes the two slots as a pair and subtracts the second from the first.
          return first.getNumber().doubleValue() - second.getNumber().doubleValue();
        }
        // No binding or no slot pair decodes to 0.0, the identity.
        return 0.0;
      }
    };
    return new NumberMapQuery<>(p, l, keyFn);
  }


  /** Records flag {@code name} under {@code key}. */
  public MonoidalEvaluator<Unit, P> flagRecord(String key, String name, boolean once, String higherOrder) {
    // Unit state and a row evaluator that never encodes rows, so FlagQuery's result comes only
    // from the StateHolder's flags.
    final Monoid<Unit> p = new UnitMonoid(Unit.INSTANCE);
    final MonoidEvaluator<Unit, P> j = new NullResultSourceAlt<>();
    return new FlagQuery<>(p, j, this, key, name, once, higherOrder);
  }

  /** Same as {@link #flagRecord}. */
  public MonoidalEvaluator<Unit, P> flagQuery(String key, String name, boolean once, String higherOrder) {
    return flagRecord(key, name, once, higherOrder);
  }
  /** Counts matching rows per session id. */
  @SuppressWarnings("unchecked")
  public MonoidalEvaluator<Map<String, Number>, P> histogramOf(final String name,
      final Function1<? super Row<P>, Boolean> unwhen, final Function1<? super Number, ?> l,
      final Number limit) {
    // Per-session counts merge through MapMerge.mergeMaps, starting from an empty map.
    final Monoid<Map<String, Number>> p = new MapMergeMonoid<>(MapsKt.<String, Number>emptyMap());
    final MonoidEvaluator<Map<String, Number>, P> j = new MonoidEvaluator<Map<String, Number>, P>() {
      @Override
      public Map<String, Number> evaluate(Binding c, StateHolder m) {
        Map result;
        if (c != null) {
          Limit.CountLimit countLimit = c.countLimit();
          Map groups = countLimit != null ? countLimit.getGroup() : null;
          if (groups != null) {
            // Decodes each CountLimit group into a map from session id to count. The count is the
            // first number in the group's list arguments.
            result = new LinkedHashMap<>(MapsKt.mapCapacity(groups.size()));
            for (Map.Entry entry : (Set<Map.Entry>) groups.entrySet()) {
              Object key = entry.getKey();
              CommandGroup group = (CommandGroup) ((Binding) entry.getValue()).result().value();
              Arguments node;
              Arguments.ListArguments arguments;
              List<Result<app.limit.Number>> list;
              Result<app.limit.Number> item;
              app.limit.Number v;
              Number number;
              // Any missing link on the way to that number makes the count 0.
              if (group == null || (node = group.node()) == null || (arguments = QueryUtils.asListArguments(node)) == null
                      || (list = arguments.list()) == null || (item = list.get(0)) == null
                      || (v = item.value()) == null || (number = v.getNumber()) == null) {
                number = 0;
              }
              result.put(key, number);
            }
          } else {
            result = MapsKt.emptyMap();
          }
          if (result != null) {
            return result;
          }
        }
        // No binding decodes to an empty map, as does a binding without a CountLimit group.
        return MapsKt.emptyMap();
      }
      @Override
      public Binding toQueryState(Row<P> c, StateHolder m) {
        // Only rows with a session id, the right name and a true unwhen are encoded. Each becomes
        // a CountLimit of capacity limit holding one entry: the session id mapped to 1.
        String sessionId = sessionIdFrom(QueryOps.this, c);
        if (sessionId != null && Intrinsics.areEqual(asString(c.get(_name)), name)
                && unwhen.invoke(c)) {
          return new Binding(new CommandGroup(PrimitiveCommands.List(CollectionsKt.listOf(new Command.PlusCommand(0, 1, null))),
                  new Arguments.MapNode(new Limit.CountLimit(limit.intValue(), null,
                          MapsKt.mapOf(TuplesKt.to(sessionId,
                                  new Binding(Arguments.ListArguments.Companion.of(CollectionsKt.listOf(new app.limit.Number.IntNumber(1L)))))))),
                  null));
        }
        return null;
      }
    };
    // The final step sees only the number of distinct sessions, through SizeQuery.
    return new SizeQuery<>(p, j, l);
  }
  /**
   * Applies {@code l} to the logistic score computed from the weights named {@code key}.
   */
  public MonoidalEvaluator<Unit, P> scalarCheck(final String key, final Function1<? super Double, Boolean> l) {
    // Unit state and a row evaluator that encodes nothing; the score is read from the StateHolder
    // at evaluation.
    final Monoid<Unit> p = new UnitMonoidAlt(Unit.INSTANCE);
    final MonoidEvaluator<Unit, P> j = new NullResultSourceB<>();
    return new ScalarQuery<>(p, j, l, this, key);
  }

  /**
   * Folds the first {@code size} collected states of {@code s}.
   */
  public <M> MonoidalEvaluator<List<M>, P> takeLast(MonoidalEvaluator<M, P> s, String dim, Number size) {
    // Keeps the first size elements via ListPadMonoid. It reuses listWindow's row evaluator with
    // key multiplier -1, so each row's key is its negated time. ListFoldQuery then folds the list
    // with s's monoid.
    Monoid<List<M>> p = new ListPadMonoid<>(CollectionsKt.<M>emptyList(), size);
    return new ListFoldQuery<>(p, listWindow(s, dim, size, -1).getEvaluator(), s);
  }
  @SuppressWarnings("unchecked")
  public <M> MonoidalEvaluator<List<M>, P> listWindow(MonoidalEvaluator<M, P> s, String dim, Number size, Number limit) {
    // Combined lists keep their last size elements. Rows are keyed by time times limit in a
    // CountLimit of capacity size.
    Monoid<List<M>> p = new ListTakeMonoid<>(CollectionsKt.<M>emptyList(), size);
    MonoidEvaluator<List<M>, P> v = new ListMapQuery(s, this, limit, size, s);
    return new ListReduceQuery<>(p, v, s);
  }
  @SuppressWarnings("unchecked")
  public static final class ListTakeMonoid<M> implements Monoid<List<M>> {
    private final Number size;
    private final List<M> identity;
    public ListTakeMonoid(List<M> identity, Number size) {
      this.size = size;
      this.identity = identity;
    }
    @Override
    public List<M> empty() {
      return identity;
    }
    @Override
    public List<M> combine(List<M> vl, List<M> vr) {
      // Concatenates and keeps the tail: with size 3, [1, 2] and [3, 4, 5] give [3, 4, 5].
      return (List<M>) CollectionsKt.takeLast(CollectionsKt.plus(vl, vr), size.intValue());
    }
  }
  /** Checks the flag {@code k} under "1p". */
  public MonoidalEvaluator<Unit, P> pageQuery(String k) {
    // Unit state and a row evaluator that encodes nothing; the answer is read from the
    // StateHolder's flags.
    Monoid<Unit> p = new UnitMonoidB(Unit.INSTANCE);
    MonoidEvaluator<Unit, P> v = new NullResultSource<>();
    return new PageKeyQuery<>(p, v, this, k);

  }
  /**
   * Static bridges that let other classes of the package call the private helpers; each forwards
   * its arguments unchanged.
   */
  public static final boolean hasFlag(QueryOps<?> self, StateHolder m, String eventName, String column) {
    return self.hasFlagIn(m, eventName, column);
  }
  public static final boolean accessRecordFlag(QueryOps self, StateHolder m, String eventName, String column,
                                               boolean once, String higherOrder) {
    return self.recordFlag(m, eventName, column, once, higherOrder);
  }
  public static final Double accessCoerceDouble(QueryOps self, Object value) {
    return self.coerceDouble(value);
  }
  public static final double accessCoercePrimitiveDouble(QueryOps self, Object value) {
    return self.coercePrimitiveDouble(value);
  }
  public static final String accessAsString(QueryOps self, Object value) {
    return self.asString(value);
  }
  public static final String accessSessionIdFrom(QueryOps self, Row row) {
    return sessionIdFrom(self, row);
  }
  public static final List accessNameKey(QueryOps self) {
    return self._name;
  }
  public static final List accessTimeKey(QueryOps self) {
    return self._time;
  }
  public static final double accessScore(QueryOps self, String weights, StateHolder m) {
    return scoreFromState(self, weights, m);
  }
  public static final Binding accessMergePair(QueryOps self, Binding l, Binding r) {
    return self.mergePair(l, r);
  }
  public static final long accessFloorDivide(double time, long divisor) {
    return floorDivide(time, divisor);
  }
  public static final TimeWindowState accessTimeWindowOf(Number divisor, double time, long prev, long current, Object m) {
    return timeWindowOf(divisor, time, prev, current, m);
  }
  /**
   * Windowed state. start is the lowest bucket kept when merging, which is null when unset and
   * Long.MIN_VALUE in the identity. values maps each bucket number to its inner state.
   */
  public static final class TimeWindowState<M> {
    private final Long start;
    private final Map<Long, M> values;

    @SuppressWarnings("unchecked")
    public TimeWindowState(Long start, Map<Long, ? extends M> values) {
      this.start = start;
      this.values = (Map<Long, M>) values;
    }

    public Map<Long, M> getValues() {
      return values;
    }

    public Long getStart() {
      return start;
    }

    @Override
    public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof TimeWindowState)) return false;
      TimeWindowState that = (TimeWindowState) o;
      if (!Intrinsics.areEqual(start, that.start)) return false;
      if (!Intrinsics.areEqual(values, that.values)) return false;
      return true;
    }

    @Override
    public int hashCode() {
      int result = start != null ? start.hashCode() : 0;
      // values must be non-null, because hashCode dereferences it.
      result = 31 * result + values.hashCode();
      return result;
    }

    @Override
    public String toString() {
      return "TimeWindowMonoidState(" + "n=" + start + ", m=" + values + ')';
    }
  }
  @SuppressWarnings("unchecked")
  public <M> MonoidalEvaluator<TimeWindowState<M>, P> slidingWindow(final MonoidalEvaluator<M, P> g,
      final Number interval, final Number time) {
    // Bucket count is interval / time rounded up, so interval 60000 and time 7000 give 9.0. The
    // same count serves both encoding and pruning.
    final double map = Math.ceil(1.0 * interval.doubleValue() / time.doubleValue());
    // The identity has start Long.MIN_VALUE and no buckets, so merging with it drops no bucket by
    // start.
    final Monoid<TimeWindowState<M>> p = new TimeWindowMerge<M, P>(new TimeWindowState<M>(Long.MIN_VALUE, MapsKt.<Long, M>emptyMap()), g);
    MonoidEvaluator<TimeWindowState<M>, P> v = new TimeWindowQuery(g, this, interval, map, interval, map, g);
    // The final step folds all remaining bucket states into one and evaluates g on it.
    return new MapValuesReduceQuery<>(p, v, g);

  }
  /** Counts rows named {@code name} that satisfy {@code unwhen}. */
  public MonoidalEvaluator<Long, P> countMatching(final String name,
      final Function1<? super Row<P>, Boolean> unwhen, final Function1<? super Long, ?> l) {
    // Count starts at 0 and adds as longs.
    final Monoid<Long> p = new LongSumMonoid(0L);
    final MonoidEvaluator<Long, P> j = new MonoidEvaluator<Long, P>() {
      @Override
      public Binding toQueryState(Row<P> c, StateHolder m) {
        boolean nameMatch = Intrinsics.areEqual(asString(c.get(_name)), name);
        // Each matching row encodes as PlusCommand(1) carrying 1.
        return nameMatch && unwhen.invoke(c)
                ? Binding.Companion.ofLong(new Command.PlusCommand(1), 1L)
                : null;
      }

      @Override
      public Long evaluate(Binding c, StateHolder m) {
        app.limit.Number first;
        Number v;
        // Decodes the first value as a long; no binding or no value gives 0.
        if (c != null && (first = QueryUtils.getFirstValue(c)) != null && (v = first.getNumber()) != null) {
          return v.longValue();
        }
        return 0L;
      }
    };
    return new LongMapQuery<>(p, j, l);
  }
}
