/*
 * Holds a user's query states, external bindings, shared StateHolder and mutable activation sets
 * keyed by identifier and feature name, and converts to and from Snapshot, which carries those
 * activations in each QueryState2's dependencies.
 */
package app.query

import app.limit.Binding

data class UserState(
  val internalQueryStates: Map<String, QueryState2>,
  val externalStateMap: Map<String, Binding>,
  val effects: StateHolder,
  val tpdActivations: MutableMap<String, MutableMap<String, MutableSet<String>>>
) {
  /**
   * Each state gets copies of its activation sets, or empty dependencies when it has none;
   * activations for identifiers without a state are dropped.
   */
  fun toSnapshot(): Snapshot {
    val result =
      internalQueryStates.mapValues { entry ->
        val key = entry.key
        val value = entry.value
        val temp = tpdActivations[key]?.mapValues { entry2 ->
          entry2.value.toMutableSet()
        } ?: emptyMap()
        value.copy(dependencies = temp)
      }

    return Snapshot.create(result)
  }

  fun recordTpdActivation(featureName: String, feature: String, userSetId: String) {
    // Recording is ignored for identifiers without a state; a repeated feature is stored once.
    internalQueryStates[userSetId] ?: return
    val userSetMap = tpdActivations.getOrPut(userSetId) { mutableMapOf() }
    val features = userSetMap.getOrPut(featureName) { mutableSetOf() }
    features.add(feature)
  }

  companion object {
    fun fromSnapshot(
      snapshot: Snapshot,
      bindings: Map<String, Binding>,
      stateHolder: StateHolder
    ): UserState {
      // Copies each set mutably so later recordings leave the snapshot's sets unchanged.
      val temp =
        snapshot.queryStates.mapValues {
          val queryState = it.value
          val temp2: MutableMap<String, MutableSet<String>> =
            queryState.dependencies.mapValues { entry -> entry.value.toMutableSet() }
              .toMutableMap()
          temp2
        }

      val tpdActivations = temp.toMutableMap()
      return UserState(snapshot.queryStates, bindings, stateHolder, tpdActivations)
    }
  }
}
