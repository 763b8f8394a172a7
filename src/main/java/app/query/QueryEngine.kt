/*
 * Runs query evaluators by identifier and folds their results into a map of QueryState2,
 * collecting a message for each identifier whose evaluation throws. Each public entry point first
 * prepares the shared StateHolder (flags, list map, label, identifier, doubles, callback) and then
 * hands off to runQueries, directly or through runAll. runQueries picks identifiers by Phase, may
 * record a segment flag, and calls runQuery, which meets bindings through the Lattice and asks the
 * evaluator for a ServerResponse. The StateHolder is changed in place, and each time the engine
 * changes its flags it also recomputes the list map with trueKeys.
 */
package app.query

import app.reader.NumberReader
import vk.Row as Query2
import app.limit.Binding
import app.limit.Lattice

/**
 * queries maps identifiers to evaluators, checksums gives each known identifier its expected
 * checksum, and dependencies maps a query name or a fixed key to the identifiers it affects.
 */
class QueryEngine<P>(
  private val queries: Map<String, QueryEvaluator<P>>,
  private val checksums: Map<String, String>,
  private val dependencies: Map<String, List<String>>,
  private val numberReader: NumberReader<P>,
  private val valueMerger: Lattice
) {
  /**
   * Passed as the query in the UpdateEnvironment and UpdateExternalState phases, whose identifier
   * selection ignores the query; its name matches neither segment name, so applySegmentNumber
   * changes nothing.
   */
  private val emptyQuery = EmptyQuery<P>()
  private val mergeFunction: Monoid<Map<String, Map<String, Boolean>>> = MapMerger()

  data class Result(val queries: Map<String, QueryState2>, val errors: List<String>) {
    companion object {
      fun create(
        queries: Map<String, QueryState2>, errors: List<String> = emptyList()
      ): Result {
        return Result(queries, errors)
      }
    }
  }

  /**
   * The segment flag is applied to keys before any identifier runs so every evaluator sees it;
   * each identifier reads its state from the input map, not from results already computed in this
   * call.
   */
  private fun runQueries(
    queryStates: Map<String, QueryState2>,
    bindings: Map<String, Binding>,
    keys: StateHolder,
    query: Query2<P>,
    phase: Phase
  ): Result {
    val updatedQueries = mutableMapOf<String, QueryState2>()

    val errors = mutableListOf<String>()

    val queryIds: Iterable<String> = selectQueryIds(phase, queryStates, bindings, query)

    applySegmentNumber(query, keys)

    for (identifier in queryIds) {
      // An identifier without a stored state starts from its checksum with an empty binding; a
      // missing checksum throws outside the try, aborting the whole call instead of becoming an
      // error message.
      var state = queryStates[identifier] ?: let {
        val checksum1 = checksums[identifier] ?: error("No checksum found for id: $identifier")
        QueryState2(checksum1, Binding.empty(), ServerResponse(false), emptyMap())
      }
      try {
        state = runQuery(query, keys, bindings, identifier, state)
      } catch (t: Throwable) {
        errors += "Failed to interpret query $identifier, Got $t"
      }
      updatedQueries[identifier] = state
    }

    return Result.create(MapUtil.merge(queryStates, updatedQueries), errors)
  }

  /**
   * The stored binding becomes the meet of the old binding and the evaluator's binding for this
   * query; the external binding is met in only for evaluation, so it is never kept in the returned
   * state.
   */
  private fun runQuery(
    query: Query2<P>,
    keys: StateHolder,
    bindings: Map<String, Binding>,
    identifier: String,
    state: QueryState2
  ): QueryState2 {
    val queryEvaluator = queries[identifier] ?: error("No query found with id: $identifier")
    val queryResult = queryEvaluator.toQueryState(query, keys) ?: Binding.empty()
    val result = valueMerger.meet(state.binding, queryResult)
    val externalQueryState = bindings[identifier]?.let { valueMerger.meet(result, it) } ?: result
    val checksum = state.checksum
    val state1 = state.dependencies
    val serverResponse = queryEvaluator.evaluate(externalQueryState, keys)
    return QueryState2(checksum, result, serverResponse, state1)
  }

  /**
   * Processes queries in order, each against the input states overlaid with what earlier queries
   * produced; an empty list gives an empty map and no errors.
   */
  fun runAll(
    queryStates: Map<String, QueryState2>,
    bindings: Map<String, Binding>,
    keys: StateHolder,
    queries: List<Query2<P>>,
    phase: Phase = Phase.Event
  ): Result {
    val errors = mutableListOf<String>()
    val updated = mutableMapOf<String, QueryState2>()

    for (query in queries) {
      val nextStates = MapUtil.merge(queryStates, updated)
      val result = runQueries(nextStates, bindings, keys, query, phase)
      updated.putAll(result.queries)
      errors += result.errors
    }

    return Result.create(updated, errors)
  }

  enum class Phase {
    Event, Bootstrap, UpdateExternalState, UpdateEnvironment;
  }

  /**
   * Event takes every identifier listed under the query's name; Bootstrap keeps only those present
   * in queryStates; UpdateExternalState takes bound identifiers that have a checksum, so bindings
   * {a, x} with checksums {a} give [a]; UpdateEnvironment concatenates three fixed lists without
   * removing duplicates, so an identifier listed twice runs twice.
   */
  private fun selectQueryIds(
    phase: Phase,
    queryStates: Map<String, QueryState2>,
    flags: Map<String, Binding>,
    query: Query2<P>
  ): Iterable<String> {
    return when (phase) {
      Phase.Event -> this.dependencies[query.name].orEmpty()
      Phase.Bootstrap -> {
        this.dependencies[query.name].orEmpty().filter { identifier: String? ->
          queryStates.containsKey(
            identifier
          )
        }
      }

      Phase.UpdateExternalState -> {
        flags.keys.filter { query: String? ->
          checksums.containsKey(
            query
          )
        }.toList()
      }

      Phase.UpdateEnvironment -> {
        buildList {
          addAll(dependencies["!UpdateLookalikeModels"] ?: emptyList())
          addAll(dependencies["!UpdateSecondPartyData"] ?: emptyList())
          addAll(dependencies["!UpdateThirdPartyData"] ?: emptyList())
        }
      }
    }
  }

  // Keeps, per group, the keys whose flag is true.
  private fun trueKeys(tpFeatures: Map<String, Map<String, Boolean>>): Map<String, List<String>> {
    // For example, {"1p": {"3": true, "4": false}, "x": {"5": false}} gives {"1p": ["3"], "x":
    // []}; a group without true flags is kept as an empty list.
    val finalMap = buildMap<String, List<String>> {
      for ((key, value) in tpFeatures) {
        this[key] = value.asSequence().filter(EntryValue).map(EntryKey).toList()
      }
    }

    return finalMap
  }

  // Records a segment entry or exit as a first-party ("1p") flag.
  private fun applySegmentNumber(query: Query2<P>, keys: StateHolder) {
    val segmentNumber = segmentNumberOf(query) ?: return
    val currentFlags = keys.flagMap
    val updatedFlags = buildMap<String, Map<String, Boolean>> {
      putAll(currentFlags)

      val tpFlags = buildMap<String, Boolean> {
        putAll(currentFlags["1p"] ?: emptyMap())
        // Exit stores false instead of removing the key, so the segment leaves the list map;
        // SegmentEntry for segment 7 puts "7" in the "1p" list.
        this[segmentNumber.toString()] = query.name == "SegmentEntry"
      }

      this["1p"] = tpFlags
    }

    keys.setFlagMap(updatedFlags)
    keys.setListMap(trueKeys(updatedFlags))
  }

  private fun segmentNumberOf(query: Query2<P>): Int? {
    if (query.name == "SegmentEntry" || query.name == "SegmentExit") {
      val value = query.lookup(listOf("segment_number"))
      // The number is read as a double and truncated, so 7.9 becomes segment 7.
      return value?.let { value1: P -> numberReader.readDouble(value1)?.toInt() }
    } else return null
  }

  fun applyDelta(
    queryStates: Map<String, QueryState2>,
    flags: Map<String, Binding>,
    states: StateHolder,
    stateUpdate: StateUpdate,
    queries: List<Query2<P>>
  ): Result {
    // The holder is overwritten outright: absent flag or double maps become empty rather than
    // kept, and the callback becomes a no-op.
    states.setIdentifier(stateUpdate.identifier)
    states.setLabel(stateUpdate.label)
    states.setFlagMap(stateUpdate.flagMap ?: emptyMap())
    states.setListMap(trueKeys(stateUpdate.flagMap ?: emptyMap()))
    states.setDoubleMap(stateUpdate.doubleMap ?: emptyMap())
    states.setCallback(NoOpCallback)

    // Builds fresh states, evaluated against an empty binding, for known identifiers whose stored
    // checksum is missing or differs; identifiers without an evaluator are skipped.
    val extraStates = checksums.entries.mapNotNull {
      val (id, checksum) = it
      val queryState = queryStates[id]
      if (queryState?.checksum == checksum) return@mapNotNull null
      val evaluator = this.queries[id] ?: return@mapNotNull null
      id to QueryState2(checksum, Binding.empty(), evaluator.evaluate(Binding.empty(), states), emptyMap())
    }.toMap()

    // runAll receives only the fresh states, so Bootstrap reruns just those identifiers; when
    // nothing changed, stored states are returned as they are.
    if (queries.isEmpty()) {
      return Result.create(MapUtil.merge(queryStates, extraStates))
    } else {
      if (extraStates.isNotEmpty()) {
        val result = runAll(extraStates, flags, states, queries, Phase.Bootstrap)
        return Result.create(MapUtil.merge(queryStates, result.queries), result.errors)
      } else {
        return Result.create(queryStates)
      }
    }
  }

  /**
   * Unlike applyDelta, only non-null update fields overwrite the holder, incoming flag groups are
   * merged into the current ones, and the list map is recomputed only when flags arrived.
   */
  fun updateEnvironment(
    queryStates: Map<String, QueryState2>,
    flags: Map<String, Binding>,
    keys: StateHolder,
    stateUpdate: StateUpdate,
    finalizeFunction: (String, String, String) -> Unit
  ): Result {
    val flagMap = stateUpdate.flagMap

    val state = if (flagMap != null) {
      val currentFlags: Map<String, Map<String, Boolean>> = keys.flagMap
      // Groups absent from the update are kept; see MapMerger.
      mergeFunction.combine(currentFlags, flagMap)
    } else {
      keys.flagMap
    }

    if (stateUpdate.label != null) {
      keys.setLabel(stateUpdate.label)
    }

    if (stateUpdate.identifier != null) {
      keys.setIdentifier(stateUpdate.identifier)
    }

    if (stateUpdate.doubleMap != null) {
      keys.setDoubleMap(stateUpdate.doubleMap)
    }

    keys.setFlagMap(state)

    val list = if (flagMap == null) {
      keys.listMap
    } else {
      trueKeys(state)
    }
    keys.setListMap(list)
    keys.setCallback(finalizeFunction)

    return runQueries(queryStates, flags, keys, emptyQuery, Phase.UpdateEnvironment)
  }

  fun updateExternalState(
    queryStates: Map<String, QueryState2>,
    bindings: Map<String, Binding>,
    keys: StateHolder
  ): Result {
    return runQueries(queryStates, bindings, keys, emptyQuery, Phase.UpdateExternalState)
  }
}
